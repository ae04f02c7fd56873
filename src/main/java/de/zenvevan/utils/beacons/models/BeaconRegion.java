/*
 * Describes one monitored beacon by its UUID, major and minor values. It pairs the beacon with the
 * notification payload to show and with its own AccuracySignals tracking state. The region's name
 * comes from the payload's alert title. asRegion converts it into an AltBeacon Region for
 * monitoring.
 */
package de.zenvevan.utils.beacons.models;

import de.zenvevan.services.notifications.NotificationPayload;

import java.util.UUID;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class BeaconRegion {

    private UUID uuid;
    private int major;
    private int minor;
    private String name;
    private AccuracySignals accuracySignals = new AccuracySignals();
    private NotificationPayload notificationPayload;

    public BeaconRegion(UUID uuid, int major, int minor, NotificationPayload notificationPayload) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.notificationPayload = notificationPayload;
        // The payload must be non-null here, since its alert title is read at once. That title
        // serves as the unique id in asRegion and as the only key compared in equals.
        this.name = notificationPayload.getAlertTitle();
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AccuracySignals getAccuracySignals() {
        return accuracySignals;
    }

    public void setAccuracySignals(AccuracySignals accuracySignals) {
        this.accuracySignals = accuracySignals;
    }

    public NotificationPayload getNotificationPayload() {
        return notificationPayload;
    }

    public void setNotificationPayload(NotificationPayload notificationPayload) {
        this.notificationPayload = notificationPayload;
    }

    public Region asRegion() {
        // A Region built with all three identifiers matches only this exact uuid, major and minor
        // combination.
        return new Region(name, Identifier.fromUuid(uuid), Identifier.fromInt(major), Identifier.fromInt(minor));
    }

    @Override
    public String toString() {
        // The signal stored as lastSignal is printed under the "average" label, and currentSignal
        // under "current".
        return "\n" + name + " " + accuracySignals.getLastState().name() + "\n" + "current= " + accuracySignals.getCurrentSignal() + "\n" + "average= " + accuracySignals.getLastSignal() + "\n";
    }


    @Override
    public boolean equals(Object other) {
        // Equality compares names only. Two regions with the same alert title are therefore equal
        // even if their UUID, major or minor differ.
        return other instanceof BeaconRegion && ((BeaconRegion) other).name.equals(name);
    }
}
