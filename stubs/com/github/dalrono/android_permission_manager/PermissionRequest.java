// Stand-in for the permission-manager library (not served): the request built by PermissionManager.with(),
// also the object handed to the rationale callback.
package com.github.dalrono.android_permission_manager;

import com.github.dalrono.android_permission_manager.callbacks.OnPermissionCallback;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionDeniedCallback;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionGrantedCallback;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionShowRationaleCallback;

public class PermissionRequest {

    final String[] permissions;
    private final PermissionManager manager;
    private OnPermissionGrantedCallback grantedCallback;
    private OnPermissionDeniedCallback deniedCallback;
    private OnPermissionShowRationaleCallback rationaleCallback;

    PermissionRequest(PermissionManager manager, String[] permissions) {
        this.manager = manager;
        this.permissions = permissions;
    }

    public PermissionRequest onPermissionGranted(OnPermissionGrantedCallback callback) {
        grantedCallback = callback;
        return this;
    }

    public PermissionRequest onPermissionDenied(OnPermissionDeniedCallback callback) {
        deniedCallback = callback;
        return this;
    }

    public PermissionRequest onPermissionShowRationale(OnPermissionShowRationaleCallback callback) {
        rationaleCallback = callback;
        return this;
    }

    public PermissionRequest onCallback(OnPermissionCallback callback) {
        grantedCallback = callback;
        deniedCallback = callback;
        rationaleCallback = callback;
        return this;
    }

    public void request() {
        manager.request(this);
    }

    public void check() {
        manager.check(this);
    }

    void granted() {
        if (grantedCallback != null) {
            grantedCallback.onPermissionGranted();
        }
    }

    void denied() {
        if (deniedCallback != null) {
            deniedCallback.onPermissionDenied();
        }
    }

    void showRationale() {
        if (rationaleCallback != null) {
            rationaleCallback.onPermissionShowRationale(this);
        }
    }
}
