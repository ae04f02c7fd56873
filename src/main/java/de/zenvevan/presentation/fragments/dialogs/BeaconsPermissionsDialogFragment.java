/*
 * Shows a dialog that lists what is still missing before beacons can be used: Bluetooth switched
 * on, location services switched on (only where BeaconPermissions requires it), and the location
 * permission after the user has denied it. createListOfPermissions builds that list from the
 * current device state. newInstance builds the dialog only when the list is non-empty. Each
 * onResume rebuilds the list through updatePermissions, refreshing the shown items or dismissing
 * the dialog once nothing is missing. Tapping an item opens the matching system request or
 * settings screen, and dismissal is passed on to the listener given at creation.
 */
package de.zenvevan.presentation.fragments.dialogs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.zenvevan.R;
import de.zenvevan.managers.LocationProvider;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.BluetoothUtils;
import de.zenvevan.utils.UtilsGUI;
import de.zenvevan.utils.beacons.BeaconPermissions;

import java.util.ArrayList;

public class BeaconsPermissionsDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Backing list of the adapter; the adapter reads and changes this same list, so update()
     * rewrites it in place.
     */
    private ArrayList<BeaconPermission>           mBeaconPermissions = new ArrayList<>();
    private ArrayAdapter<BeaconPermission>        stringArrayAdapter;
    private DialogInterface.OnDismissListener     mOnDismissListener;

    public BeaconsPermissionsDialogFragment() {
        // Required empty public constructor
    }

    @NonNull
    @TargetApi(23)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The permission list and dismiss listener live only in fields, not in arguments, so the
        // instance is kept across configuration changes to keep them.
        setRetainInstance(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.permissions_info));
        builder.setMessage(getString(R.string.beacons_permissions_message));
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_list_view, null);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        // Each row's text view (R.id.button in the item layout) shows the enum's toString(), which
        // resolves its string resource.
        stringArrayAdapter = new ArrayAdapter<>(getActivity(),
                                                R.layout.dialog_list_item,
                                                R.id.button,
                                                mBeaconPermissions);
        listView.setAdapter(stringArrayAdapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example after the user returns from a settings
        // screen, so the list reflects what was just changed.
        updatePermissions(getActivity());
    }

    @TargetApi(23)
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BeaconPermission beaconPermissions = (BeaconPermission) adapterView.getItemAtPosition(position);
        switch (beaconPermissions) {
            case BLUETOOTH_ON:
                BluetoothUtils.requestBleManagerPermissionIfNecessary(getActivity());
                break;
            case LOCATION_ON:
                UtilsGUI.displayLocationSetting(getActivity(), -1);
                break;
            case GRANT_LOCATION_PERMISSION:
                UtilsGUI.displayApplicationSettings(getActivity(), -1);
                break;
        }
    }

    /**
     * Requires onCreateDialog to have run, since stringArrayAdapter is only created there; clear()
     * then addAll() replace the rows and refresh the list view.
     */
    private void update(ArrayList<BeaconPermission> permissions) {
        stringArrayAdapter.clear();
        stringArrayAdapter.addAll(permissions);
    }

    /**
     * Returns null when nothing is missing, so callers must check the result before showing it.
     */
    public static BeaconsPermissionsDialogFragment newInstance(DialogInterface.OnDismissListener listener, Activity activity) {
        ArrayList<BeaconsPermissionsDialogFragment.BeaconPermission> array = createListOfPermissions(activity);
        BeaconsPermissionsDialogFragment permissionsDialogFragment = null;
        if (array.size() > 0) {
            permissionsDialogFragment = new BeaconsPermissionsDialogFragment();
            permissionsDialogFragment.setBeaconPermissions(array);
            permissionsDialogFragment.setOnDismissListener(listener);
        }
        return permissionsDialogFragment;
    }

    public void updatePermissions(Activity activity) {
        // Skipped while the fragment is not attached.
        if (isAdded()) {
            ArrayList<BeaconPermission> array = createListOfPermissions(activity);
            if (array.size() > 0) {
                update(array);
            } else {
                // Allows state loss so the dismiss does not throw if the activity has already
                // saved its state.
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Entries are added in a fixed order: Bluetooth, location service, permission. For example,
     * Bluetooth off plus a previously denied permission gives [BLUETOOTH_ON,
     * GRANT_LOCATION_PERMISSION].
     */
    private static ArrayList<BeaconPermission> createListOfPermissions(Activity activity) {
        ArrayList<BeaconPermission> permissions = new ArrayList<>();
        if (!BluetoothUtils.isBluetoothEnabled()) {
            // Bluetooth is disabled
            permissions.add(BeaconPermission.BLUETOOTH_ON);
        }
        // The location-service check is skipped entirely when BeaconPermissions reports that
        // location is not needed.
        if (BeaconPermissions.isNecessaryLocationPermission() &&
            !LocationProvider.instance().isLocationServiceEnabled()) {
            // Location is disabled
            permissions.add(BeaconPermission.LOCATION_ON);
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                                                "android.permission.ACCESS_FINE_LOCATION")) {
            // This case when the user had denied the permission
            // (the dialog permission also appears).
            permissions.add(BeaconPermission.GRANT_LOCATION_PERMISSION);
        }
        return permissions;
    }

    private void setBeaconPermissions(ArrayList<BeaconPermission> beaconPermissions) {
        mBeaconPermissions = beaconPermissions;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Each constant holds the string resource of its row label.
     */
    public enum BeaconPermission {
        BLUETOOTH_ON(R.string.enable_bluetooth),
        LOCATION_ON(R.string.enable_location),
        GRANT_LOCATION_PERMISSION(R.string.grant_location_permission);

        @StringRes private int mTitleResId;

        BeaconPermission(@StringRes int resId) {
            mTitleResId = resId;
        }

        @Override
        public String toString() {
            // Resolved on every call through the application context rather than stored as text.
            return ApplicationProvider.context().getResources().getString(mTitleResId);
        }
    }

}
