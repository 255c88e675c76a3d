/*
 * True when the package manager reports any camera, front or back.
 */
package com.galvotor.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtils {
    public static boolean isCameraAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
