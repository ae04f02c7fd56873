package de.zenvevan.presentation.account.login.validator.events

import org.greenrobot.eventbus.EventBus

/**
 * Base of the login validators that wait for the login screen's events; subclasses declare the
 * subscriber methods.
 */
abstract class AccountEventBusObserver {

    /**
     * A validator can start a login several times; it is registered only once.
     */
    fun eventBusRegister() {
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering the same subscriber twice makes the bus throw, hence the check above.
            EventBus.getDefault().register(this)
        }
    }
}
