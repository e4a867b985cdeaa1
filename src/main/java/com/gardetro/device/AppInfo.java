package com.gardetro.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo.utils.AppContext;

import java.io.File;

/**
 * Facts about this app and the device (version, ids, screen, build) and a few app-wide actions
 * (opening a file, installing an apk) plus the actions of the app's in-process broadcasts.
 */
public final class AppInfo {

    /** Broadcast: close the screens that show an ad. */
    public static final String FINISH_AD_RECEIVER_KEY = "com.gardetro.cleanmaster.action.FINISH_AD";
    /** Broadcast: show the home ad. */
    public static final String SHOW_AD_RECEIVER_KEY = "com.gardetro.cleanmaster.action.SHOW_AD";
    /** Broadcast: the permission rows need refreshing. */
    public static final String SHOW_PERMISSION_RECEIVER_KEY = "com.gardetro.cleanmaster.action.SHOW_PERMISSION";
    public static final String[] WRITE_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Set once a clean result screen has been shown. */
    public static boolean sEnabled;

    private AppInfo() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return DensityUtils.pxToDp(context, px);
    }

    public static float spToPx(Context context, float sp) {
        return DensityUtils.spToPx(context, sp);
    }

    /** The ad source of an ad provider name: "gdt", "csj", "baidu" ("baidu_url" -> "baidu"). */
    public static String getAdPlatformCode(Object provider) {
        if (provider == null || TextUtils.isEmpty(provider.toString())) {
            return "unknown";
        }
        String name = provider.toString().toLowerCase();
        int cut = name.indexOf('_');
        return cut > 0 ? name.substring(0, cut) : name;
    }

    public static String getAdProviderName(Object provider) {
        return getAdPlatformCode(provider);
    }

    public static String getProviderName(Object provider) {
        return getAdPlatformCode(provider);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAndroidIdText() {
        return getAndroidId(AppContext.getContext());
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    /** A stable id of this device for this app: the md5 of its Android id. */
    public static String getDeviceUid(Context context) {
        return HashUtil.md5(getAndroidId(context));
    }

    /** The IMEI, or null when the system does not give it to this app. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImeiOrNull(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return TextUtils.isEmpty(imei) ? null : imei;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The IMEI, or "" when the system does not give it to this app. */
    public static String getImei(Context context) {
        String imei = getImeiOrNull(context);
        return imei == null ? "" : imei;
    }

    public static String getDeviceImei(Context context) {
        return getImei(context);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSdkVersionText() {
        return Build.VERSION.RELEASE;
    }

    /** "widthxheight" in pixels. */
    public static String getScreenSize() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /** A content Uri for the file through the app's FileProvider, or a file Uri before Android N. */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Opens the file in the app that handles its type; nothing happens when none does. */
    public static void openFile(Context context, File file, String url, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(context, file), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no app for this type
        }
    }

    /** Hands the downloaded apk to the system installer. */
    public static void installApk(Context context, File apk, String downloadUrl) {
        openFile(context, apk, downloadUrl, "application/vnd.android.package-archive");
    }
}
