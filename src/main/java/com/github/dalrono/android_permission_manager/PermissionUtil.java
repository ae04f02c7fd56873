/*
 * Static permission helpers built on the support-library compat calls. One reports whether every
 * permission in an array is already granted. Two report whether any permission in the array needs
 * a rationale, one working from an activity and one from a fragment. The last checks the grant
 * results returned after a request.
 */
package com.github.dalrono.android_permission_manager;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * A helper class for Permissions
 */
public class PermissionUtil {

    /**
     * Stops at the first permission that is not granted and returns false; an empty array returns
     * true because the loop never runs.
     */
    static boolean checkPermissions(Context context, @NonNull String[] permissions) {

        for (String permission : permissions) {
            int perm = ContextCompat.checkSelfPermission(context, permission);
            if (perm != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    static boolean shouldShowPermissionRationale(Activity activity, @NonNull String[] permissions) {

        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }

        return false;
    }

    static boolean shouldShowPermissionRationale(Fragment fragment, @NonNull String[] permissions) {

        for (String permission : permissions) {
            if (FragmentCompat.shouldShowRequestPermissionRationale(fragment, permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike checkPermissions, an empty results array counts as not granted, so at least one
     * result is required and each must equal PERMISSION_GRANTED.
     */
    static boolean verifyPermissionResults(@NonNull int[] grantResults) {

        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

}
