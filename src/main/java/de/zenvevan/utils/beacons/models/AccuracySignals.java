/*
 * Holds the tracking state for one beacon region: the last inside/outside state, the last and
 * current signal readings, when it was last seen, a notified flag, and a history of Signal
 * readings grouped by beacon identifier string. addSignal appends a reading to the history list
 * for its identifier, creating that list on the first sighting, and records the reading as the
 * current signal. Every other field changes only through its setter, so when each one is updated
 * is up to the callers.
 */
package de.zenvevan.utils.beacons.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.altbeacon.beacon.MonitorNotifier;

public class AccuracySignals {
    /**
     * Starts as OUTSIDE, so a region counts as not entered until a state is set.
     */
    private RegionState lastState = RegionState.OUTSIDE;
    private Signal lastSignal;
    private Date lastSeenDate;
    private boolean notified;
    private Signal currentSignal;
    private HashMap<String, ArrayList<Signal>> signals = new HashMap<>();

    public AccuracySignals() {
    }

    public RegionState getLastState() {
        return lastState;
    }

    public void setLastState(RegionState lastState) {
        this.lastState = lastState;
    }

    public Signal getLastSignal() {
        return lastSignal;
    }

    public void setLastSignal(Signal lastSignal) {
        this.lastSignal = lastSignal;
    }

    public Date getLastSeenDate() {
        return lastSeenDate;
    }

    public void setLastSeenDate(Date lastSeenDate) {
        this.lastSeenDate = lastSeenDate;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public Signal getCurrentSignal() {
        return currentSignal;
    }

    public void setCurrentSignal(Signal currentSignal) {
        this.currentSignal = currentSignal;
    }

    public HashMap<String, ArrayList<Signal>> getSignals() {
        return signals;
    }

    public void setSignals(HashMap<String, ArrayList<Signal>> signals) {
        this.signals = signals;
    }

    /**
     * On a first sighting the list is built by copying a singleton into an ArrayList, so later add
     * calls work. For example, two calls with identifier "a" leave a list of two under "a".
     * currentSignal always ends up as the latest reading, whatever its identifier.
     */
    public void addSignal(Signal signal, String beaconIdentifier) {
        ArrayList<Signal> signalsForIdentifier = signals.get(beaconIdentifier);
        if (signalsForIdentifier == null) {
            signalsForIdentifier = new ArrayList<>(Collections.singletonList(signal));
            signals.put(beaconIdentifier, signalsForIdentifier);
        } else {
            signalsForIdentifier.add(signal);
        }
        currentSignal = signal;
    }

    public enum RegionState {
        OUTSIDE,
        INSIDE;

        /**
         * Only MonitorNotifier.INSIDE maps to INSIDE; any other int, including unexpected values,
         * maps to OUTSIDE.
         */
        public static RegionState create(int state) {
            return state == MonitorNotifier.INSIDE ? INSIDE : OUTSIDE;
        }
    }

}
