/*
 * Answers permission questions for the current app on Android: runtime permission grants, whether
 * to show a rationale, overlay and write-settings access, app-op modes, the app's uid, and whether
 * the system can open the overlay or write-settings page for this package. Most platform calls go
 * through reflection, so a missing method or a failing call is caught, logged through Logger2 and
 * turned into a fixed fallback result instead of an exception. The special-access checks first
 * resolve the matching settings activity and report false when no activity handles it. The last
 * two methods read the static AppContext.context, so it must be set before they are called.
 */
package com.gardetro.b.a.h.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;

import com.gardetro.authguide.sdk.common.AppContext;
import com.qihoo.common.log.Logger2;

import java.lang.reflect.Method;
import java.util.HashMap;

public class PermissionUtils {
    /**
     * Maps integer keys to Android permission name strings; the map is public and mutable and is
     * filled once by the static block below.
     */
    public static HashMap<Integer, String> permissionNames = new HashMap<>();

    static {
        permissionNames.put(0, "android.permission.ACCESS_COARSE_LOCATION");
        permissionNames.put(1, "android.permission.ACCESS_FINE_LOCATION");
        permissionNames.put(4, "android.permission.READ_CONTACTS");
        permissionNames.put(6, "android.permission.READ_CALL_LOG");
        permissionNames.put(10, "android.permission.ACCESS_WIFI_STATE");
        permissionNames.put(13, "android.permission.CALL_PHONE");
        permissionNames.put(14, "android.permission.READ_SMS");
        permissionNames.put(16, "android.permission.RECEIVE_SMS");
        permissionNames.put(18, "android.permission.RECEIVE_MMS");
        permissionNames.put(19, "android.permission.RECEIVE_WAP_PUSH");
        permissionNames.put(20, "android.permission.SEND_SMS");
        permissionNames.put(23, "android.permission.WRITE_SETTINGS");
        permissionNames.put(24, "android.permission.SYSTEM_ALERT_WINDOW");
        permissionNames.put(26, "android.permission.CAMERA");
        permissionNames.put(27, "android.permission.RECORD_AUDIO");
        permissionNames.put(51, "android.permission.READ_PHONE_STATE");
    }

    /**
     * Returns the checkSelfPermission result taken from the application context, where 0 is
     * PERMISSION_GRANTED. It returns -1 when the lookup or the call throws, so callers can tell a
     * failed check apart from a denial.
     */
    public static int checkPermission(Context context, String str) {
        Context applicationContext = context.getApplicationContext();
        int i = -1;
        try {
            // The method is looked up on ContextWrapper but invoked on the application context,
            // which works because the application context is a ContextWrapper subclass; on a
            // platform without this method the lookup throws and the result stays -1.
            Method declaredMethod = ContextWrapper.class.getDeclaredMethod("checkSelfPermission", String.class);
            if (declaredMethod != null) {
                i = (Integer) declaredMethod.invoke(applicationContext, str);
            }
        } catch (Exception e) {
            Logger2.error(AppContext.logTag, e.getMessage(), e);
        }
        return i;
    }

    /**
     * True only for a result of exactly 0; both a denial and the -1 failure value give false.
     */
    public static boolean hasPermission(Context context, String str) {
        return checkPermission(context, str) == 0;
    }

    /**
     * Looks up the method on the runtime class of the application's PackageManager, makes it
     * accessible and invokes it; a missing method, a thrown exception or a result that is not a
     * Boolean all give false.
     */
    public static boolean shouldShowRationale(Context context, String str) {
        try {
            PackageManager applicationContext = context.getApplicationContext().getPackageManager();
            Method declaredMethod = applicationContext.getClass().getDeclaredMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(applicationContext, new Object[]{str});
                if (invoke instanceof Boolean) {
                    return ((Boolean) invoke).booleanValue();
                }
            }
        } catch (Exception e) {
            Logger2.error(AppContext.logTag, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns false without calling Settings.canDrawOverlays when no activity resolves for the
     * overlay-permission intent aimed at this package; a reflection failure is logged and also
     * gives false.
     */
    public static boolean canDrawOverlays(Context context) {
        boolean z = false;
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setFlags(268435456);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                z = ((Boolean) Class.forName("android.provider.Settings").getMethod("canDrawOverlays", new Class[]{Context.class}).invoke(null, new Object[]{context})).booleanValue();
            } catch (Exception e) {
                Logger2.error(AppContext.logTag, e.getMessage(), e);
            }
        }
        return z;
    }

    public static boolean canWriteSettings(Context context) {
        boolean z = false;
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.setFlags(268435456);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                z = ((Boolean) Class.forName("android.provider.Settings$System").getMethod("canWrite", new Class[]{Context.class}).invoke(null, new Object[]{context})).booleanValue();
            } catch (Exception e) {
                Logger2.error(AppContext.logTag, e.getMessage(), e);
            }
        }
        return z;
    }

    /**
     * Generic form of the two checks above: the action is resolved for this package, then the
     * static one-argument method named by the last parameter is called on the class named by the
     * third parameter with the context. A result that is not a Boolean throws inside the try and
     * gives false.
     */
    public static boolean invokeStaticCheck(Context context, String str, String str2, String str3) {
        boolean z = false;
        Intent intent = new Intent(str);
        intent.setFlags(268435456);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                z = ((Boolean) Class.forName(str2).getMethod(str3, new Class[]{Context.class}).invoke(null, new Object[]{context})).booleanValue();
            } catch (Exception e) {
                Logger2.error(AppContext.logTag, e.getMessage(), e);
            }
        }
        return z;
    }

    /**
     * Reads the uid from this package's ApplicationInfo; if the package cannot be found the error
     * is logged and 0 is returned.
     */
    public static int getUid(Context context) {
        int i = 0;
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 1).uid;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(AppContext.logTag, e.getMessage(), e);
            return i;
        }
    }

    /**
     * Maps the app-op check to three values: 1 when checkOp returns 0 (MODE_ALLOWED), 2 for any
     * other mode, and 3 when the API level is below 19 or the reflective call throws. For example,
     * an op in ignored mode gives 2.
     */
    public static int checkAppOp(Context context, int i) {
        int i2 = 3;
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            try {
                Method declaredMethod = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                if (declaredMethod != null) {
                    // Binder.getCallingUid() returns this process's own uid when the call is not
                    // handling an incoming binder transaction, so the op is checked for the app
                    // itself in that case.
                    int i3 = (Integer) declaredMethod.invoke(appOpsManager, new Object[]{Integer.valueOf(i), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()});
                    if (i3 == 0) {
                        i2 = 1;
                    } else {
                        i2 = 2;
                    }
                }
            } catch (Exception e) {
                Logger2.error(AppContext.logTag, e.getMessage(), e);
            }
        }
        return i2;
    }

    /**
     * Reports only whether the overlay settings page resolves for this package, without checking
     * the grant; unlike the checks above it sets no intent flags, which resolveActivity does not
     * need.
     */
    public static boolean canOpenOverlaySettings() {
        PackageManager packageManager = AppContext.context.getPackageManager();
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + AppContext.context.getPackageName()));
        return packageManager.resolveActivity(intent, 0) != null;
    }

    public static boolean canOpenWriteSettings() {
        PackageManager packageManager = AppContext.context.getPackageManager();
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.setData(Uri.parse("package:" + AppContext.context.getPackageName()));
        return packageManager.resolveActivity(intent, 0) != null;
    }
}
