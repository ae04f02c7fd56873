package de.zenvevan.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public class BluetoothUtils {

     /**
     * Check if ble device is supported on current device.
     *
     * @return <code>true</code> if bluetooth ble is supported
     */
    public static boolean isBleSupported() {
        Context context = ApplicationProvider.context();
        PackageManager pm = context.getPackageManager();
        // BLE needs API 18 (JELLY_BEAN_MR2) and the system feature; both must hold.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Gets the Bluetooth manager adapter.
     *
     * @return the bluetooth manager adapter, or <code>null</code> on older platform versions
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        // Stays null below API 18.
        BluetoothAdapter bleAdapter = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bleManager = (BluetoothManager) ApplicationProvider.context().getSystemService(Context.BLUETOOTH_SERVICE);
            bleAdapter = bleManager.getAdapter();
        }
        return bleAdapter;
    }

    /**
     * Request the bluetooth turn on if the bluetooth is disabled.
     */
    public static void requestBleManagerPermissionIfNecessary(Context activity) {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivity(enableBtIntent);
        }
    }

    /**
     * Check if bluetooth is enabled or not
     * @return {@code true} if bluetooth is enabled
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
}
