package de.zenvevan.presentation.account.login.validator.events

/**
 * Posted when the user leaves the login screen without logging in.
 */
class EventBusAccountCanceledLogin
