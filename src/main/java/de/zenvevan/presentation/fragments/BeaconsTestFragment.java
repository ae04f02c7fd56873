/*
 * Lists the beacon regions reported by BeaconsNotificationManager in a plain text list. The
 * fragment registers itself as the manager's monitoring listener when its view is created. Each
 * signal update replaces the whole adapter content on the UI thread.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.zenvevan.utils.Utils;
import de.zenvevan.utils.beacons.BeaconsNotificationManager;
import de.zenvevan.utils.beacons.models.BeaconRegion;

import java.util.ArrayList;

public class BeaconsTestFragment extends ListFragment implements BeaconsNotificationManager.OnBeaconRegionsMonitoringListener {
    ArrayAdapter<BeaconRegion> beaconRegionArrayAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // simple_list_item_1 shows each region through its toString.
        beaconRegionArrayAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<BeaconRegion>());
        setListAdapter(beaconRegionArrayAdapter);
        BeaconsNotificationManager.instance().setOnBeaconRegionsMonitoringListener(this);
        // The default ListFragment view is kept, and only the adapter and the listener are set up
        // here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    void updateUI(ArrayList<BeaconRegion> beaconRegions) {
        // Clearing before adding replaces the list, so a region missing from the latest update
        // disappears.
        beaconRegionArrayAdapter.clear();
        beaconRegionArrayAdapter.addAll(beaconRegions);
    }

    @Override
    public void onBeaconRegionsSignalsChanged(final ArrayList<BeaconRegion> beaconRegions) {
        // Adapter changes must happen on the UI thread, so the update is posted there whatever
        // thread the manager calls from.
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                updateUI(beaconRegions);
            }
        });
    }

}
