/*
 * Checks at run time that the app holds the Bluetooth permission matching the device's Android
 * version. It returns nothing when the permission is granted and throws
 * MissingPermissionsException otherwise.
 */
package com.brarotro.webrtc.sdk.impl.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Bluetooth headsets need BLUETOOTH_CONNECT from Android 12 on, and BLUETOOTH before.
     */
    public static void assertHasBluetoothPermission(Context context) throws MissingPermissionsException {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? Manifest.permission.BLUETOOTH_CONNECT
                : Manifest.permission.BLUETOOTH;
        // PermissionChecker can also report a denial through app ops. Anything other than granted
        // counts as missing.
        if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // The exception names the one permission string that was checked.
            throw new MissingPermissionsException(permission);
        }
    }
}
