/*
 * Turns deep-link URI strings into Intents and starts them. buildIntent picks a target from the
 * URI scheme, copies every query parameter into string extras and attaches the URI as data. It
 * also adds FLAG_ACTIVITY_NEW_TASK so the intent can be started from a non-activity context.
 * startDeepLink and startMainWithDeepLink fall back to the application context.
 */
package com.belrinex.plugin.weather.deeplink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.qihoo.utils.ContextUtils;

public class DeepLinkUtils {

    /**
     * 小游戏
     */
    private static final String SCHEME_NEWS = "edge";

    /**
     * 天气
     */
    private static final String SCHEME_WEATHER = "weather";

    public static Intent buildIntent(Context context, String deepLinkUri) {
        Intent intent = new Intent();
        // Empty or null input yields null rather than an intent, and startDeepLink checks for
        // that.
        if (TextUtils.isEmpty(deepLinkUri)) {
            return null;
        }
        Uri uri = Uri.parse(deepLinkUri);
        if (uri.getScheme() == null) {
            return null;
        }
        // The scheme selects the target: one scheme opens a fixed component in another package,
        // the weather scheme opens an activity in this app, and any other scheme leaves no
        // explicit component set.
        switch (uri.getScheme()) {
            case SCHEME_NEWS:
                intent.setComponent(new ComponentName("smallapp", "com.edge.smallapp.view.EDGGameRenderActivity"));
                break;
            case SCHEME_WEATHER:
                intent.setClass(context, getTargetActivity(uri.getPath()));
                break;
            default:
                break;
        }
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Class<?> getTargetActivity(String path) {
        if (path != null) {
            switch (path) {
                default:
                    return MainActivity.class;
            }

        }
        return MainActivity.class;
    }

    /**
     * Passes the raw string to MainActivity as the DEEP_LINK extra instead of parsing it here.
     */
    public static void startMainWithDeepLink(String params) {
        Context cxt = ContextUtils.getAppContext();
        Intent newIntent = new Intent(cxt, MainActivity.class);
        newIntent.putExtra("DEEP_LINK", params);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(newIntent);
    }

    public static void startDeepLink(Context context, String deeplink) {
        Context cxt;
        // A null context falls back to the application context; starting from it works because
        // buildIntent adds FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            cxt = ContextUtils.getAppContext();
        } else {
            cxt = context;
        }
        Intent intent = buildIntent(cxt, deeplink);
        if (intent == null) {
            return;
        }
        cxt.startActivity(intent);
    }
}
