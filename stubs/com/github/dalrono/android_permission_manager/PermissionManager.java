// Stand-in for the permission-manager library (not served): runtime permissions of one Activity through
// ActivityCompat, with PermissionUtil's checks.
package com.github.dalrono.android_permission_manager;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

public class PermissionManager {

    private static final int MAX_REQUEST_CODE = 254;

    private final Activity activity;
    private final SparseArray<PermissionRequest> pending = new SparseArray<>();

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager create(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionRequest with(String... permissions) {
        return new PermissionRequest(this, permissions);
    }

    public boolean handlePermissionResult(int requestCode, int[] grantResults) {
        PermissionRequest request = pending.get(requestCode);
        if (request == null) {
            return false;
        }
        pending.remove(requestCode);
        if (PermissionUtil.verifyPermissionResults(grantResults)) {
            request.granted();
        } else {
            request.denied();
        }
        return true;
    }

    void request(PermissionRequest request) {
        if (PermissionUtil.checkPermissions(activity, request.permissions)) {
            request.granted();
        } else if (PermissionUtil.shouldShowPermissionRationale(activity, request.permissions)) {
            request.showRationale();
        } else {
            int code = 0;
            while (pending.get(code) != null && code < MAX_REQUEST_CODE) {
                code++;
            }
            pending.put(code, request);
            ActivityCompat.requestPermissions(activity, request.permissions, code);
        }
    }

    void check(PermissionRequest request) {
        if (PermissionUtil.checkPermissions(activity, request.permissions)) {
            request.granted();
        } else {
            request.denied();
        }
    }
}
