/*
 * Finds the default home launcher and the content provider it exposes for settings, so callers can
 * get a provider authority. getAuthority calls findSettingsProvider, which gathers candidate
 * providers from home apps through findSettingsProviders and then picks one by read/write
 * permission. Both narrow the search with getLauncherPackage, which tries the resolved default
 * home activity first and the stored preferred home activity second. Results are cached in static
 * fields, and when no provider is found the authority string is derived from the SDK level.
 */
package com.gardetro.util.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.common.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherHelper {
    /**
     * Cached after the first call. Every branch of getAuthority ends with a non-null value, so the
     * lookup runs once per process.
     */
    private static String authority = null;
    /**
     * Only non-null results stick; a null result makes the next call search again.
     */
    static ProviderInfo cachedProvider;
    public static String getAuthority(Context context){
        if (authority==null){
            ProviderInfo  info = findSettingsProvider(context);
            authority = info!=null?info.authority:null;
            if (TextUtils.isEmpty(authority)){

                // Fallback by platform level: below FROYO (API 8) the launcher authority, API 8 to
                // 18 launcher2, and 19 or later launcher3. For example, API 18 with no provider
                // found gives com.android.launcher2.settings.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    authority =  "com.android.launcher.settings";
                } else if (Build.VERSION.SDK_INT < 19) {
                    authority =  "com.android.launcher2.settings";
                } else {
                    // Use default authority string
                    authority =  "com.android.launcher3.settings";
                }
            }
        }
        return authority;
    }

    /**
     * 获取默认桌面程序packagename ，获取不到时，取设置过的首选桌面的packagename
     */

        public static String getLauncherPackage(Context context) {
        // Empty when the system has no single default home activity, in which case the
        // preferred-activity record is tried.
        String packageName = resolveLauncherPackage(context);
        if (TextUtils.isEmpty(packageName)) {
            packageName = findPreferredHomePackage(context);
        }
        return packageName;
    }

    /**
     * 获取设置过的首选桌面
     */
    private static String findPreferredHomePackage(Context context) {
        String packageName = null;
        ArrayList<ComponentName> prefActList = new ArrayList<ComponentName>();
        ArrayList<IntentFilter> intentList = new ArrayList<IntentFilter>();
        // Fills two parallel lists: the filter at index i belongs to the component at index i.
        context.getPackageManager().getPreferredActivities(intentList, prefActList, null);
        ComponentName homeAct = null;
        Intent localIntent = new Intent(Intent.ACTION_MAIN);
        localIntent.addCategory(Intent.CATEGORY_HOME);
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        for (int i = 0; i < intentList.size(); i++) {
            IntentFilter intent = intentList.get(i);
            // matchCategories returns null when every category of the intent is in the filter. The
            // loop does not stop at a match, so the last matching entry wins.
            if (intent.hasAction(localIntent.getAction())
                    && intent.matchCategories(localIntent.getCategories()) == null) {
                homeAct = prefActList.get(i);
            }
        }
        if (homeAct != null && !TextUtils.isEmpty(homeAct.getPackageName())) {
            packageName = homeAct.getPackageName();
        }
        return packageName;
    }

    /**
     * 获取PackageManager记录的默认桌面packageName
     */
    private static String resolveLauncherPackage(Context context) {
        if (context == null) {
            return null;
        }

        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveInfo = null;
        try {
            // Runtime exceptions from the package manager are logged and treated as no result.
            resolveInfo = context.getPackageManager().resolveActivity(localIntent, 0);
        } catch (RuntimeException localRuntimeException) {
            Logger2.logException("LauncherHelper", localRuntimeException
                    .getMessage(), localRuntimeException);
            resolveInfo = null;
        }
        if ((resolveInfo == null) || (resolveInfo.activityInfo == null)) {
            Logger2.e("LauncherHelper", "是否安装了桌面");
            return null;
        }
        // When several launchers exist and none is the default, resolution yields the system
        // chooser, whose package is android; that case is reported as no launcher.
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            Logger2.e("LauncherHelper", "有多个桌面程序存在，且未指定默认项");
            return null;
        } else {
            Logger2.e("LauncherHelper", "launcher:" + resolveInfo.activityInfo.packageName);
            return resolveInfo.activityInfo.packageName;
        }
    }

    /**
     * 查找桌面程序的provider
     */
    private static Map<PackageInfo, ProviderInfo> findSettingsProviders(Context context) {

        Map<PackageInfo, ProviderInfo> providers = new HashMap<PackageInfo, ProviderInfo>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // A failing query returns the empty map, which findSettingsProvider treats as no
            // provider.
            resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (RuntimeException e) {
            return providers;
        }
        String launcherPackageName = getLauncherPackage(context);
        for(ResolveInfo resolveInfo: resolveInfoList) {
            final String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
            // When the default launcher is known, only its package is examined; otherwise every
            // home app is.
            if (!TextUtils.isEmpty(launcherPackageName) && !launcherPackageName.equals(packageName)) {
                continue;
            }
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A package that can no longer be looked up is skipped.
                continue;
            }

            ProviderInfo[] infos = pi != null? pi.providers : null;
            if(infos != null && infos.length > 0) {
                for (ProviderInfo pinfo: infos) {
                    if(pinfo != null && !TextUtils.isEmpty(pinfo.authority) && pinfo.authority.contains("settings")) {
                        //  当为桌面中时，可直接返回，不用在进行下面操作
                        providers.put(pi, pinfo);
                        // Returns as soon as a provider authority containing settings is found, so
                        // later home apps are not examined.
                        return providers;
                    }
                }

                // Only the first package that has providers but no settings authority adds a
                // fallback entry, its first provider. The map therefore holds at most two entries,
                // for example that fallback plus a later package's settings provider.
                if (providers.size() == 0) {
                    providers.put(pi, infos[0]);
                }
            }
        }

        return providers;
    }

    public static ProviderInfo findSettingsProvider(Context context) {
        ProviderInfo providerInfo = cachedProvider;

        if (providerInfo != null) {
            return cachedProvider;
        }

        Map<PackageInfo, ProviderInfo> tempProviders = findSettingsProviders(context);
        // With no candidates it caches null, which is the same as not caching, so the search
        // repeats on the next call.
        if (tempProviders == null || (tempProviders != null && tempProviders.isEmpty())) {
            cachedProvider = null;

            return cachedProvider;
        }

        List<ProviderInfo> expectProviderInfoList = new ArrayList<ProviderInfo>();
        expectProviderInfoList.addAll(tempProviders.values());

        // A single candidate is returned without any permission check.
        if (tempProviders.size() == 1) {
            cachedProvider = expectProviderInfoList.get(0);

            return cachedProvider;
        }

        final String launcherPackageName = LauncherHelper.getLauncherPackage(context);
        final String localPackageName = context.getPackageName();

        PackageManager pm = context.getPackageManager();
        // 判断Provider是否有读写权限
        for (PackageInfo temp : tempProviders.keySet()) {
            ProviderInfo info = tempProviders.get(temp);
            // Skips every provider when the default launcher is unknown.
            if (info == null || TextUtils.isEmpty(launcherPackageName) || !TextUtils.equals(launcherPackageName, info.packageName)) {
                continue;
            }

            if (TextUtils.isEmpty(info.readPermission) || TextUtils.isEmpty(info.writePermission)) {
                continue;
            }

            int readResult = checkPermissionResult(pm, info.readPermission, localPackageName);
            int writeResult = checkPermissionResult(pm, info.writePermission, localPackageName);
            if (writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED) {
                cachedProvider = info;

                return cachedProvider;
            }
        }

        // 判断预装系统程序Provider是否有读写权限
        for (PackageInfo temp : tempProviders.keySet()) {
            ProviderInfo info = tempProviders.get(temp);
            // Keeps only providers whose owning package is a system app or an update of one.
            if (info == null || ((temp.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (temp.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
                continue;
            }

            if (TextUtils.isEmpty(info.readPermission) || TextUtils.isEmpty(info.writePermission)) {
                continue;
            }

            int readResult = checkPermissionResult(pm, info.readPermission, localPackageName);
            int writeResult = checkPermissionResult(pm, info.writePermission, localPackageName);
            if (writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED) {
                cachedProvider = info;

                return cachedProvider;
            }
        }

        // 判断所有Provider是否有读写权限
        for (PackageInfo temp : tempProviders.keySet()) {
            ProviderInfo info = tempProviders.get(temp);
            if (info == null) {
                continue;
            }

            if (TextUtils.isEmpty(info.readPermission) || TextUtils.isEmpty(info.writePermission)) {
                continue;
            }

            int readResult = checkPermissionResult(pm, info.readPermission, localPackageName);
            int writeResult = checkPermissionResult(pm, info.writePermission, localPackageName);
            if (writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED) {
                cachedProvider = info;

                return cachedProvider;
            }
        }
        cachedProvider = null;

        return cachedProvider;
    }

    private static int checkPermissionResult(PackageManager pm, String permission, String pname) {
        // -1 equals PERMISSION_DENIED, so a lookup that throws NullPointerException counts as not
        // granted.
        int result = -1;
        try {
            result = pm.checkPermission(permission, pname);
        } catch (NullPointerException e) {
            result = -1;
        }

        return result;
    }
}
