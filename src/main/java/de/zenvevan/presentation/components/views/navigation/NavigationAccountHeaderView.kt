/*
 * Account header shown in the navigation drawer. It inflates its own layout, sends taps on either
 * of two sub-layouts to a login validator, and chooses which sub-layout is visible from the
 * current user's login providers. Every constructor runs init, so the view reflects UserManager's
 * state when it is created. updateUI must be called again to show later changes.
 */
package de.zenvevan.presentation.components.views.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import de.zenvevan.R
import de.zenvevan.extensions.models.firstLoggedProvider
import de.zenvevan.extensions.models.hasLoginProviders
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForPreferences
import de.zenvevan.presentation.components.views.CustomFontTextView

class NavigationAccountHeaderView : LinearLayout, View.OnClickListener {

    /**
     * Created once per view with the preferences login behaviour. The same instance is returned by
     * getAccountLoginHandler.
     */
    private val accountLoginHandler = AccountLoginValidator(ContextualLoginBehaviourForPreferences())



    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init();
    }



    fun getAccountLoginHandler(): AccountLoginValidator {
        return accountLoginHandler
    }



    private fun init() {

        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_account_header_view, this, true)

        findViewById<LinearLayout>(R.id.layout_logged_profile).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_not_logged).setOnClickListener(this)

        updateUI()
    }





    /**
     * With no user, nothing is changed, and both layouts keep whatever visibility they already
     * had.
     */
    fun updateUI() {

        val user = UserManager.instance().getUser();

        if (user != null) {

            // are there any login providers?
            val showAccountHeader = user.hasLoginProviders()
            if (!showAccountHeader) {
                // hide the whole header
                findViewById<LinearLayout>(R.id.layout_not_logged).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.layout_logged_profile).setVisibility(View.GONE)

            } else {
                // The user counts as logged in when at least one login provider reports a
                // logged-in state.
                val isLogged = user.loginProviders.firstLoggedProvider() != null || false

                updateVisibilityForLoggedState(isLogged)
                findViewById<CustomFontTextView>(R.id.text_view_name).setText(user.account.formattedName())
            }
        }
    }




    /**
     * Exactly one of the two layouts is shown: when logged in, the profile is visible and the
     * not-logged layout is gone, and the reverse otherwise.
     */
    private fun updateVisibilityForLoggedState(isLogged: Boolean) {
        val hideForLogged = if (isLogged) View.GONE else View.VISIBLE
        val hideForNotLogged = if (isLogged) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.layout_not_logged).setVisibility(hideForLogged)
        findViewById<LinearLayout>(R.id.layout_logged_profile).setVisibility(hideForNotLogged)
    }




    /**
     * Both layouts share this handler, so tapping either one starts the login flow, whatever the
     * current state.
     */
    override fun onClick(v: View?) {
        val context = getContext();

        accountLoginHandler.initiateUserLogin(context)
    }

}
