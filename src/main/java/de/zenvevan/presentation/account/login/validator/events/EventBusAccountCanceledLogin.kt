package de.zenvevan.presentation.account.login.validator.events

/**
 * Posted when the user leaves the login screen without logging in; [url] is the page the screen was opened
 * for (a registration), null for the list of login providers.
 */
class EventBusAccountCanceledLogin(val url: String? = null)
