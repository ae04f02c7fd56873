/*
 * Action and extra names prefixed with the package name. The prefix is read once, at class
 * initialization, so the class must first load after ApplicationProvider.onCreate.
 */
package de.zenvevan.utils;

public final class BroadcastConstants {

	private BroadcastConstants() {
	}

    public static final String SERVICE_NOTIFICATION_RECEIVED = ApplicationProvider.appPackage() + "notification.received";
    public static final String ERROR_VALUE = ApplicationProvider.appPackage() + ".response.error.value";
    public static final String EXTRA_VALUE = ApplicationProvider.appPackage() + ".extras.value";
}
