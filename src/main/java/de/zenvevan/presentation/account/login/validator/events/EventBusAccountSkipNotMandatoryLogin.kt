package de.zenvevan.presentation.account.login.validator.events

/**
 * Posted when the user skips a login that is offered but not required.
 */
class EventBusAccountSkipNotMandatoryLogin
