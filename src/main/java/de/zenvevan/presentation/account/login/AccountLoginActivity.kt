/*
 * Reads an AccountLoginViewModel from its intent and configures the whole screen from it: title,
 * up button, optional menu and first fragment. That fragment is the embedded login page when the
 * model has a URL, else the providers list. Picking a provider puts that provider's page over the
 * list on the back stack. Skipping and cancelling post events on the default EventBus and then
 * finish the activity. The model is expected in the intent as newIntent puts it.
 */
package de.zenvevan.presentation.account.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Menu
import android.view.MenuItem

import de.zenvevan.R
import de.zenvevan.data.user.LoginProvider
import de.zenvevan.extensions.shouldHandleOnBackPressedInternally
import de.zenvevan.presentation.BaseActivity
import de.zenvevan.presentation.account.login.validator.AccountLoginViewModel
import de.zenvevan.presentation.account.login.validator.events.EventBusAccountCanceledLogin
import de.zenvevan.presentation.account.login.validator.events.EventBusAccountSkipNotMandatoryLogin

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * Login screen: either a given page, or the list of login providers whose login page opens on
 * selection. The outcome reaches the waiting validator through the event bus.
 */
class AccountLoginActivity : BaseActivity(), LoginProvidersFragment.OnLoginProvidersListInteractionListener {

    private lateinit var accountLoginViewModel: AccountLoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model must be in the intent under EXTRA_ACCOUNT_LOGIN_VIEW_MODEL; without it this
        // cast throws.
        accountLoginViewModel = intent.getSerializableExtra(EXTRA_ACCOUNT_LOGIN_VIEW_MODEL) as AccountLoginViewModel
        setContentView(R.layout.screen_frame_layout)

        mActionBarConfigurator.setTitleOnLogoAppBar(getString(accountLoginViewModel.titleResId))
        // A login that cannot be cancelled has no up button.
        supportActionBar?.setDisplayHomeAsUpEnabled(accountLoginViewModel.showCancelButton)

        // On recreation the fragment manager restores the existing fragment, so adding again would
        // put a second one into frame_layout.
        if (savedInstanceState == null) {
            val url = accountLoginViewModel.url
            val fragment: Fragment = if (url != null) AccountLoginEmbeddedWebViewFragment.newInstance(url) else LoginProvidersFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.frame_layout, fragment, fragment.javaClass.name)
                    .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A menu appears only when the model names one; e.g. the startup login passes the skip
        // menu, whose action_skip item is handled below.
        accountLoginViewModel.menuResId?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_skip) {
            // The skip event is posted before finishing, so the observer waiting for the login's
            // outcome hears of it.
            EventBus.getDefault().post(EventBusAccountSkipNotMandatoryLogin())
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        when {
            // Back from a provider's page returns to the providers list (or the page's history).
            supportFragmentManager.backStackEntryCount > 0 -> super.onBackPressed()
            // Next, a fragment that reports it dealt with back itself consumes the press.
            supportFragmentManager.fragments.shouldHandleOnBackPressedInternally() -> Unit
            // Only a cancellable login posts the cancel event, carrying the model's URL, and
            // closes. When no case applies, as for a non-cancellable login on its first page, back
            // does nothing.
            accountLoginViewModel.showCancelButton -> {
                EventBus.getDefault().post(EventBusAccountCanceledLogin(accountLoginViewModel.url))
                finish()
            }
        }
    }

    override fun onProviderSelected(loginProvider: LoginProvider) {
        // A provider without a loginUrl is ignored and no page opens.
        val loginUrl = loginProvider.loginUrl ?: return
        val fragment = AccountLoginEmbeddedWebViewFragment.newInstance(loginUrl)
        // replace, not add, keeps a single fragment in frame_layout while the list waits on the
        // back stack.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_layout, fragment, fragment.javaClass.name)
                .addToBackStack(null)
                .commit()
    }

    override fun getMandatoryLoginProviders(): ArrayList<LoginProvider> {
        // The providers list fragment takes its entries from the view model.
        return accountLoginViewModel.loginProviders
    }

    companion object {
        private const val EXTRA_ACCOUNT_LOGIN_VIEW_MODEL = "extra.account.login.view.model"

        fun newIntent(context: Context, accountLoginViewModel: AccountLoginViewModel): Intent {
            val intent = Intent(context, AccountLoginActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT_LOGIN_VIEW_MODEL, accountLoginViewModel)
            // The login can be started from a view's context, which need not be an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
