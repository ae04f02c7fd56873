/*
 * Holds the login screen's settings: providers, optional page url, title, cancel button and menu.
 * It is Serializable so it can be stored in an Intent or Bundle.
 */
package de.zenvevan.presentation.account.login.validator

import de.zenvevan.R
import de.zenvevan.data.user.LoginProvider

import java.io.Serializable
import java.util.ArrayList

class AccountLoginViewModel(var loginProviders: ArrayList<LoginProvider> = arrayListOf(), var url: String? = null, var titleResId: Int = R.string.loginTitleGeneralContext,
                            var showCancelButton: Boolean = true, var menuResId: Int? = null) : Serializable
