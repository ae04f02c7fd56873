package de.zenvevan.utils;

/**
 * Adapter for ApplicationLifecycleHandler.OnApplicationStateChangeListener: every event is ignored
 * unless a subclass overrides it.
 */
public abstract class BaseApplicationStateListener implements ApplicationLifecycleHandler.OnApplicationStateChangeListener {

    /**
     * The empty bodies let a subclass override only the events it reacts to.
     */
    @Override
    public void onApplicationWillEnterForeground() {
    }

    @Override
    public void onApplicationDidEnterBackground() {
    }

    @Override
    public void onApplicationDidDestroyed() {
    }
}
