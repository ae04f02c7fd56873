// Stand-in for the permission-manager library's callback (not served).
package com.github.dalrono.android_permission_manager.callbacks;

import com.github.dalrono.android_permission_manager.PermissionRequest;

public interface OnPermissionShowRationaleCallback {
    void onPermissionShowRationale(PermissionRequest request);
}
