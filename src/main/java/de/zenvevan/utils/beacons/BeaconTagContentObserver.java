/*
 * Keeps beacon monitoring in step with the stored beacon tags. It watches the tag table through
 * ActiveAndroid's content provider and, once at construction and on every change, builds regions
 * from all tags. The new regions are compared with those that BeaconsNotificationManager currently
 * monitors: regions that are gone are stopped, and the new set is enabled when at least one region
 * was added.
 */
package de.zenvevan.utils.beacons;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;

import de.zenvevan.data.tags.BeaconTag;
import de.zenvevan.utils.beacons.models.BeaconRegion;
import de.zenvevan.utils.beacons.models.BeaconRegionsFactory;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BeaconTagContentObserver extends ContentObserver {

    public BeaconTagContentObserver(Context context) {
        // A Handler created on the constructing thread, so onChange callbacks are delivered on
        // that thread's looper.
        super(new Handler());
        observe(context.getContentResolver());
        createBeaconRegions();
    }

    private void observe(ContentResolver contentResolver) {
        if (contentResolver != null) {
            Uri beaconTagUri = ContentProvider.createUri(BeaconTag.class, null);
            // notifyForDescendants is true, so changes to individual tag rows also trigger
            // onChange.
            contentResolver.registerContentObserver(beaconTagUri, true, this);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        createBeaconRegions();
    }

    private void createBeaconRegions() {
        List<BeaconTag> newBeaconTags = new Select().from(BeaconTag.class).execute();
        final BeaconRegionsFactory beaconRegionsFactory = new BeaconRegionsFactory();
        final ArrayList<BeaconRegion> newBeaconsRegions = beaconRegionsFactory.create(new ArrayList<>(newBeaconTags));

        final ArrayList<BeaconRegion> currentMonitoredRegions = BeaconsNotificationManager.instance().getMonitoredBeaconsRegions();

        final ArrayList<BeaconRegion> removed = new ArrayList<>(currentMonitoredRegions);
        // The difference depends on BeaconRegion equality; regions that are monitored but absent
        // from the new set count as removed.
        removed.removeAll(newBeaconsRegions);
        if(removed.size() > 0) {
            BeaconsNotificationManager.instance().stopNotifications(removed);
            Timber.e("BeaconTag removed "+removed.size()+">"+removed);
        }

        final ArrayList<BeaconRegion> added = new ArrayList<>(newBeaconsRegions);
        added.removeAll(currentMonitoredRegions);
        if(added.size() > 0) {
            // The whole new list is passed, not only the added regions; nothing is enabled when
            // the set is unchanged or only shrank.
            BeaconsNotificationManager.instance().enableNotifications(newBeaconsRegions);
            Timber.e("BeaconTag added " + newBeaconsRegions.size());
        }
    }


}
