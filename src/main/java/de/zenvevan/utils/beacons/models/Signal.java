/*
 * An immutable reading of one beacon sighting: estimated distance accuracy, a proximity bucket and
 * RSSI. The two-argument constructor derives the proximity from the accuracy.
 */
package de.zenvevan.utils.beacons.models;

public class Signal {
    private double accuracy;
    private Proximity proximity;
    private int rssi;

    public Signal(double accuracy, Proximity proximity, int rssi) {
        this.accuracy = accuracy;
        this.proximity = proximity;
        this.rssi = rssi;
    }

    public Signal(double accuracy, int rssi) {
        this.accuracy = accuracy;
        this.proximity = Proximity.create(accuracy);
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public Proximity getProximity() {
        return proximity;
    }

    @Override
    public String toString() {
        return accuracy + " - " + proximity.name() + " " + "rssi=" + rssi;
    }

    public enum Proximity {
        UNKNOWN,
        IMMEDIATE,
        NEAR,
        FAR;

        static Proximity create(double accuracy) {
            // A negative accuracy gives UNKNOWN, [0,1) gives IMMEDIATE, [1,2) gives NEAR, and 2 or
            // more gives FAR. For example, 1.5 fails the first two tests and lands in NEAR. NaN
            // fails every comparison and gives FAR.
            return accuracy < 0 ? UNKNOWN : accuracy < 1 ? IMMEDIATE : accuracy < 2 ? NEAR : FAR;
        }
    }
}
