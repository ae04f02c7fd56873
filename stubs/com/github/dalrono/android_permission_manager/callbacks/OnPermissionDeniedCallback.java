// Stand-in for the permission-manager library's callback (not served).
package com.github.dalrono.android_permission_manager.callbacks;

public interface OnPermissionDeniedCallback {
    void onPermissionDenied();
}
