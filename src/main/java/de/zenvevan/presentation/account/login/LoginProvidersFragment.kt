/*
 * Shows the login providers that the hosting activity supplies as a list under a fixed header, and
 * reports a tapped provider back to that activity. onAttach requires the context to implement the
 * nested listener interface and keeps it as the only source of data and target of clicks.
 * onViewCreated then reads the providers from it once. onDetach clears the listener, so clicks
 * after detaching reach no one.
 */
package de.zenvevan.presentation.account.login

import android.content.Context
import android.os.Bundle
import android.support.v4.app.ListFragment
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import de.zenvevan.R
import de.zenvevan.data.user.LoginProvider
import de.zenvevan.presentation.components.views.CustomFontTextView

import java.util.ArrayList

class LoginProvidersFragment : ListFragment(), AdapterView.OnItemClickListener {

    private var mLoginProvidersInteractor: OnLoginProvidersListInteractionListener? = null
    private lateinit var mArrayAdapter: ArrayAdapter<LoginProvider>

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty-list fallback only applies when no listener is set, which after a successful
        // onAttach means the fragment was detached.
        val loginProviders = mLoginProvidersInteractor?.getMandatoryLoginProviders() ?: ArrayList<LoginProvider>()
        mArrayAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, loginProviders)
        listAdapter = mArrayAdapter

        val header = LayoutInflater.from(context).inflate(R.layout.main_list_header, listView, false)
        header.findViewById<CustomFontTextView>(R.id.header_title).text = getString(R.string.loginHeaderTitleProvidersSelection)
        // The header is added as not selectable, so taps on it never reach onItemClick. It still
        // takes list position 0, which shifts every provider down by one.
        listView.addHeaderView(header, null, false)

        listView.onItemClickListener = this
    }

    override fun onItemClick(adapter: AdapterView<*>, view: View?, position: Int, id: Long) {
        // getItemAtPosition goes through the list's header-aware adapter, so position 1 maps to
        // the first provider, not to the header.
        val selectedLoginProvider = adapter.getItemAtPosition(position) as LoginProvider
        mLoginProvidersInteractor?.onProviderSelected(selectedLoginProvider)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        if (context is OnLoginProvidersListInteractionListener) {
            mLoginProvidersInteractor = context
        } else {
            // A null context also ends up here and reports "null" in the message.
            throw RuntimeException(context.toString() + " must implement OnLoginProvidersListInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mLoginProvidersInteractor = null
    }

    interface OnLoginProvidersListInteractionListener {
        fun onProviderSelected(loginProvider: LoginProvider)
        fun getMandatoryLoginProviders(): ArrayList<LoginProvider>
    }
}
