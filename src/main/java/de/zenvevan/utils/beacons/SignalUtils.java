/*
 * Averages a batch of beacon readings into one signal. Readings with an accuracy of zero or less
 * are skipped. At least half of the batch must be valid; otherwise a (-1, -1) signal is returned.
 */
package de.zenvevan.utils.beacons;

import de.zenvevan.utils.beacons.models.Signal;

import java.util.ArrayList;

public class SignalUtils {

    public static Signal computeAverageSignal(ArrayList<Signal> signals) {
        double accuracySum = 0;
        int rssiSum = 0;
        int proximitySum = Signal.Proximity.UNKNOWN.ordinal();
        int totalSignals = signals.size();
        // Integer division: three readings need at least one valid one, and four need two.
        int minTotalSignals = signals.size() / 2;
        for (Signal signal : signals) {
            if (signal.getAccuracy() > 0) {
                accuracySum += signal.getAccuracy();
                rssiSum += signal.getRssi();
                proximitySum += signal.getProximity().ordinal();
            } else {
                totalSignals--;
            }
        }
        // If every reading is invalid, totalSignals is 0 and the sentinel signal is returned
        // instead of dividing by zero.
        if (totalSignals > 0 && totalSignals >= minTotalSignals) {
            // The integer average of the ordinals, rounded down, picks the proximity value.
            Signal.Proximity proximity = Signal.Proximity.values()[proximitySum / totalSignals];
            // Example: accuracies 0.5, 1.0 and -1.0 give two valid readings, so the average
            // accuracy is 0.75. The RSSI sum is also divided as an integer.
            return new Signal(accuracySum / totalSignals, proximity, rssiSum / totalSignals);
        }
        return new Signal(-1, -1);
    }
}
