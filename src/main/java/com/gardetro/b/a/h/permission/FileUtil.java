package com.gardetro.b.a.h.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * File and system lookups of the permission guide.
 */
public class FileUtil {

    /** The system property's value, or "" when it is unset or cannot be read. */
    public static String getSystemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The whole file, or an empty array when it cannot be read. */
    public static byte[] readFile(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    /** The ROM's display id and its version, as the ROM's system properties give them. */
    public static Pair<String, String> readRomInfo() {
        return new Pair<>(getSystemProperty("ro.vivo.os.build.display.id"), getSystemProperty("ro.vivo.os.version"));
    }
}
