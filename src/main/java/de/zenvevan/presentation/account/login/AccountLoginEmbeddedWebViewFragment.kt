package de.zenvevan.presentation.account.login

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import de.zenvevan.R
import de.zenvevan.extensions.handleBackPressed
import de.zenvevan.presentation.account.login.validator.AccountLoginRegistrationValidator
import de.zenvevan.presentation.account.login.validator.events.EventBusAccountSuccessfulLoginInEmbeddedWebView
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface
import de.zenvevan.presentation.fragments.BaseFragment
import de.zenvevan.utils.BrandsConfig

import org.greenrobot.eventbus.EventBus

/**
 * Login page of a provider (or a registration page) inside the app. The login counts as finished
 * once a page other than the first one has loaded from the app's server; the validators then
 * reload the user to see the result.
 */
class AccountLoginEmbeddedWebViewFragment : BaseFragment(), FragmentBackHandlerInterface {

    private lateinit var webView: WebView
    private var loginUrl: String? = null
    private var loginCompleted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = createFragmentView(R.layout.account_login_embedded_web_view_fragment, inflater, container)
        // Without the argument nothing is loaded; create the fragment through newInstance.
        loginUrl = arguments?.getString(LOGIN_URL_KEY)

        webView = fragmentView.findViewById(R.id.webView)
        // Login pages rely on scripts and their storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = LoginWebViewClient()
        loginUrl?.let { webView.loadUrl(it) }
        return fragmentView
    }

    override fun couldHandleOnBackPressed(): Boolean {
        return webView.handleBackPressed()
    }

    private fun isApplicationServerUrl(url: String): Boolean {
        // Only the authority (host and port) is compared with the server's base URL; with no base
        // URL, no page counts as the server's.
        return BrandsConfig.BASE_URL != null && Uri.parse(url).authority == BrandsConfig.BASE_URL.authority
    }

    private fun onLoginCompleted() {
        // Several pages on the server can finish loading; the login is reported once.
        if (!loginCompleted) {
            loginCompleted = true
            EventBus.getDefault().post(EventBusAccountSuccessfulLoginInEmbeddedWebView())
            // The success event is posted before the hosting activity closes, so the waiting
            // validator gets it first.
            activity?.finish()
        }
    }

    private inner class LoginWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Registration links open their own login screen; afterwards this page is loaded
            // again so it shows the new account state.
            if (Uri.parse(url).host == AccountLoginRegistrationValidator.getACCOUNT_REGISTRATION_HOST()) {
                AccountLoginRegistrationValidator().displayRegistrationLinkConfirmation(view.context, url) {
                    webView.reload()
                }
                // Returning true keeps the web view from loading the registration link itself.
                return true
            }
            // Every other link loads in this web view.
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The page first opened may itself be on the server; only a later page there ends
            // the login, once it has loaded.
            if (url != loginUrl && isApplicationServerUrl(url)) {
                onLoginCompleted()
            }
        }
    }

    companion object {
        private const val LOGIN_URL_KEY = "login.url.key"

        fun newInstance(loginUrl: String): AccountLoginEmbeddedWebViewFragment {
            val fragment = AccountLoginEmbeddedWebViewFragment()
            fragment.arguments = Bundle().apply { putString(LOGIN_URL_KEY, loginUrl) }
            return fragment
        }
    }
}
