/*
 * Stand-in for the clear engine's storage helpers (com.xxx.bbb, not served by any registry).
 */
package com.xxx.bbb.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageDeviceUtils {

    private StorageDeviceUtils() {
    }

    /** The roots of the shared storage the app may write without root (the primary one here). */
    public static List<String> getCanWriteStorageWithoutRoot(Context context) {
        List<String> roots = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        if (root != null && root.isDirectory() && root.canWrite()) {
            roots.add(root.getAbsolutePath());
        }
        return roots;
    }
}
