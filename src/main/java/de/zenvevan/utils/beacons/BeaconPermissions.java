/*
 * Drives the permission flow for beacon features: on construction it requests fine location,
 * listens for Bluetooth and location-provider changes, and shows a permissions dialog. The hosting
 * activity and the dialog are held only weakly, and onDismiss clears the dialog reference so that
 * the next update creates a new dialog. A denied location request, a location-provider change, or
 * Bluetooth settling on or off all lead to updatePermissionsRequest. That method refreshes the
 * open dialog or shows a new one. stopPermissionsObservers has to be called to unregister the
 * receiver held by the application context.
 */
package de.zenvevan.utils.beacons;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;

import com.github.dalrono.android_permission_manager.callbacks.OnPermissionDeniedCallback;

import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.fragments.dialogs.BeaconsPermissionsDialogFragment;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.PermissionsRequester;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class BeaconPermissions implements DialogInterface.OnDismissListener {

    private WeakReference<BaseNavigationActivity> activityWeakReference;
    private WeakReference<BeaconsPermissionsDialogFragment> beaconsPermissionsDialogFragmentWeakReference;
    /**
     * Registered on the application context in the constructor and unregistered only in
     * stopPermissionsObservers.
     */
    private BeaconPermissionsReceiver mBeaconPermissionsReceiver;


    public BeaconPermissions(BaseNavigationActivity activity, PermissionsRequester permissionsRequester) {
        activityWeakReference = new WeakReference<>(activity);
        mBeaconPermissionsReceiver = new BeaconPermissionsReceiver();
        // The receiver is registered before the permission request, so state changes that happen
        // during the request are still caught.
        registerBroadcasts(mBeaconPermissionsReceiver);
        requestLocationPermission(permissionsRequester, activityWeakReference);
        // The dialog field is still null here, so construction always creates and shows a new
        // dialog.
        permissionsRequestState(activity);
    }

    private void registerBroadcasts(BeaconPermissionsReceiver beaconPermissionsReceiver) {
        Timber.e("BeaconPermissions REGISTER");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Location-provider changes are watched only on Lollipop and later, matching
        // isNecessaryLocationPermission.
        if (isNecessaryLocationPermission()) {
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        ApplicationProvider.context().registerReceiver(beaconPermissionsReceiver, intentFilter);
    }

    private void requestLocationPermission(PermissionsRequester permissionsRequester, final WeakReference<BaseNavigationActivity> activityWeakReference) {
        permissionsRequester
                .getPermissionManager()
                .with(Manifest.permission.ACCESS_FINE_LOCATION)
                .onPermissionDenied(new OnPermissionDeniedCallback() {
                    @Override
                    public void onPermissionDenied() {
                        // A denial refreshes the dialog, or shows a new one if the previous dialog
                        // was dismissed, as long as the activity is still alive.
                        updatePermissionsRequest(activityWeakReference);
                    }
                })
                .request();
    }

    public void stopPermissionsObservers() {
        Timber.e("BeaconPermissions unregisterBroadcasts");
        ApplicationProvider.context().unregisterReceiver(mBeaconPermissionsReceiver);
        if (beaconsPermissionsDialogFragmentWeakReference != null && beaconsPermissionsDialogFragmentWeakReference.get() != null) {
            // dismissAllowingStateLoss lets this run even after the activity has saved its
            // instance state.
            beaconsPermissionsDialogFragmentWeakReference.get().dismissAllowingStateLoss();
        }
    }

    private void permissionsRequestState(BaseNavigationActivity activity) {
            // A dialog that is still referenced is updated in place; otherwise a new one is
            // created, shown and remembered.
            if (beaconsPermissionsDialogFragmentWeakReference != null && beaconsPermissionsDialogFragmentWeakReference.get() != null) {
                beaconsPermissionsDialogFragmentWeakReference.get().updatePermissions(activity);
            } else {
                final BeaconsPermissionsDialogFragment beaconsPermissionsDialogFragment = createAndShowPermissionsDialog(activity);
                beaconsPermissionsDialogFragmentWeakReference = new WeakReference<>(beaconsPermissionsDialogFragment);
            }
    }


    private BeaconsPermissionsDialogFragment createAndShowPermissionsDialog(BaseNavigationActivity activity) {
        final BeaconsPermissionsDialogFragment beaconsPermissionsDialogFragment = BeaconsPermissionsDialogFragment.newInstance(this, activity);
        // If newInstance returns null, nothing is shown and the stored weak reference yields null,
        // so the next update tries to create a dialog again.
        if (beaconsPermissionsDialogFragment != null) {
            beaconsPermissionsDialogFragment.show(activity.getSupportFragmentManager(), BeaconsPermissionsDialogFragment.class.getName());
        }
        return beaconsPermissionsDialogFragment;
    }

    private void updatePermissionsRequest(WeakReference<BaseNavigationActivity> activityWeakReference) {
        // Does nothing once the activity has been garbage collected.
        if(activityWeakReference != null) {
            if (activityWeakReference.get() != null) {
                permissionsRequestState(activityWeakReference.get());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After this, the next change opens a new dialog instead of updating the dismissed one.
        beaconsPermissionsDialogFragmentWeakReference =null;
    }

    public static boolean isNecessaryLocationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private class BeaconPermissionsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.e("BeaconPermissions onreceive" + intent.getAction());
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
               updatePermissionsRequest(activityWeakReference);
            } else if (intent.getAction().matches(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Transitional states such as turning on or off are skipped; only the settled on
                // and off states trigger an update.
                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_ON) {
                    updatePermissionsRequest(activityWeakReference);
                }
            }
        }
    }
}
