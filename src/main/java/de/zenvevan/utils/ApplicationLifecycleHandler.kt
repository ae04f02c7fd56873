/*
 * Infers whether the whole app is in the foreground or background from activity lifecycle
 * callbacks and memory-trim levels, and notifies registered listeners. The lifecycle callbacks
 * only record the latest activity state in one shared field. onActivityStarted reports entering
 * the foreground, while onTrimMemory reports leaving it; onTrimMemory is not a lifecycle callback
 * and must be called by the code that owns this handler. A second field holds the app state and
 * starts as background, so the first started activity counts as entering the foreground. Listeners
 * are held through weak references, so a listener that nothing else references may stop receiving
 * calls.
 */
package de.zenvevan.utils

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.os.Bundle

import java.lang.ref.WeakReference
import java.util.ArrayList

class ApplicationLifecycleHandler : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity?) {
        mActivityCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.PAUSED
    }

    override fun onActivityResumed(activity: Activity?) {
        mActivityCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.RESUMED
    }

    override fun onActivityStarted(activity: Activity?) {
        // Foreground is reported only when the previous activity had stopped, none had run yet, or
        // this one was just created, while the app was marked background; switching between
        // activities does not fire it.
        if ((mActivityCurrentState == de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.UNKNOWN || mActivityCurrentState == de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.STOPPED || mActivityCurrentState == de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.CREATED) && mAppCurrentState == de.zenvevan.utils.ApplicationLifecycleHandler.AppState.BACKGROUND) {
            // app moved to foreground
            applicationWillEnterForeground()
            mAppCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.AppState.FOREGROUND
        }
        mActivityCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.STARTED
    }

    override fun onActivityDestroyed(activity: Activity?) {
        mActivityCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.DESTROYED
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        // sent to background
        mActivityCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.STOPPED
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // created
        mActivityCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.CREATED
    }

    /**
     * Background is reported only once the UI is hidden (level at or above TRIM_MEMORY_UI_HIDDEN)
     * and the last activity callback was a pause or stop. For example, a stop followed by
     * TRIM_MEMORY_UI_HIDDEN fires didEnterBackground, while the same level after a resume does
     * nothing.
     */
    fun onTrimMemory(level: Int) {
        val uiHidden = level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        if ((mActivityCurrentState == de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.STOPPED
                        || mActivityCurrentState == de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.PAUSED)
                && uiHidden
        ) {
            applicationDidEnterBackground()
            mAppCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.AppState.BACKGROUND
        } else if (mActivityCurrentState == de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.DESTROYED && uiHidden) {
            applicationDidDestroyed()
            mAppCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.AppState.BACKGROUND
        }
    }

    private enum class ActivityState {
        UNKNOWN, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    /**
     * Entries whose listener has been collected stay in the list as empty references, and the
     * notify helpers skip them.
     */
    private val listeners = ArrayList<WeakReference<OnApplicationStateChangeListener>>()
    private var mActivityCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.ActivityState.UNKNOWN
    private var mAppCurrentState = de.zenvevan.utils.ApplicationLifecycleHandler.AppState.BACKGROUND

    private fun applicationDidDestroyed() {
        listeners.forEach { it.get()?.onApplicationDidDestroyed() }
    }

    private fun applicationDidEnterBackground() {
        listeners.forEach { it.get()?.onApplicationDidEnterBackground() }
    }

    private fun applicationWillEnterForeground() {
        listeners.forEach { it.get()?.onApplicationWillEnterForeground() }
    }

    fun addApplicationStateListener(listener: OnApplicationStateChangeListener) {
        listeners.add(WeakReference(listener))
    }

    fun removeApplicationStateListener(listener: OnApplicationStateChangeListener) {
        // Compares by identity and removes only entries whose reference still points to this exact
        // listener.
        listeners.removeAll { it.get() === listener }
    }

    private enum class AppState {
        FOREGROUND, BACKGROUND
    }

    interface OnApplicationStateChangeListener {

        fun onApplicationWillEnterForeground()

        fun onApplicationDidEnterBackground()

        fun onApplicationDidDestroyed()
    }
}
