package de.zenvevan.utils;

import android.app.Activity;

import com.github.dalrono.android_permission_manager.PermissionManager;
import com.github.dalrono.android_permission_manager.PermissionRequest;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionCallback;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionDeniedCallback;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionGrantedCallback;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionShowRationaleCallback;

import de.zenvevan.R;

/**
 * Wraps a PermissionManager created for an Activity and offers two requests. The storage request
 * shows the same rationale dialog when a rationale is due and when permission is denied, and it
 * calls the caller's callback only on grant. The location request passes every outcome to the
 * caller's single callback and shows no dialog. The manager can be replaced through the setter.
 */
public class PermissionsRequester {

    private PermissionManager mPermissionManager;

    public PermissionsRequester(Activity activity) {
        // The manager is bound to the constructor's activity, while
        // requestStoragePermissionsForApplication uses its own activity argument only for the
        // dialogs.
        mPermissionManager = PermissionManager.create(activity);
    }

    public PermissionManager getPermissionManager() {
        return mPermissionManager;
    }

    public void setPermissionManager(PermissionManager permissionManager) {
        this.mPermissionManager = permissionManager;
    }

    public void requestStoragePermissionsForApplication(final Activity activity, OnPermissionGrantedCallback onPermissionGrantedCallback) {
        // The builder chain registers all handlers first; the request is made only by the final
        // request() call.
        mPermissionManager.with(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onPermissionShowRationale(new OnPermissionShowRationaleCallback() {
                    @Override
                    public void onPermissionShowRationale(PermissionRequest request) {
                        UtilsGUI.displayRationaleDialogForPermissions(activity, activity.getString(R.string.permissions_info), activity.getString(R.string.permission_write_external_storage));
                    }
                }).onPermissionDenied(new OnPermissionDeniedCallback() {
            @Override
            public void onPermissionDenied() {
                // Denial shows the same informational dialog as the rationale case, and the
                // caller's callback is not called.
                UtilsGUI.displayRationaleDialogForPermissions(activity, activity.getString(R.string.permissions_info), activity.getString(R.string.permission_write_external_storage));
            }
        }).
                onPermissionGranted(onPermissionGrantedCallback).request();
    }

    public void requestLocationPermission(OnPermissionCallback onPermissionCallback) {
        // Unlike the storage request, this one shows no rationale dialog, and the caller handles
        // every result.
        mPermissionManager.with(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .onCallback(onPermissionCallback)
                .request();
    }
}
