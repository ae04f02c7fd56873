package de.zenvevan.presentation.account.login.validator.events

/**
 * Posted when the login page in the embedded web view has finished the login.
 */
class EventBusAccountSuccessfulLoginInEmbeddedWebView
