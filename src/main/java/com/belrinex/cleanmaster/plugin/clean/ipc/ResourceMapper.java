/*
 * Maps resource ids from ResourceIds to the plugin's own R ids when CleanPluginApplication is in
 * test mode, and otherwise returns the id unchanged. Five static maps are filled once, when the
 * class loads. The string, drawable and layout getters use a map only in test mode. getViewId
 * returns its argument in every mode.
 */
package com.belrinex.cleanmaster.plugin.clean.ipc;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

import java.util.HashMap;
import java.util.Map;

public class ResourceMapper {

    /**
     * Each map's keys are ResourceIds values and its values are the matching R ids of the same
     * kind.
     */
    private static final Map<Integer, Integer> viewIds = new HashMap<>();

    private static final Map<Integer, Integer> drawableIds = new HashMap<>();

    private static final Map<Integer, Integer> layoutIds = new HashMap<>();

    private static final Map<Integer, Integer> stringIds = new HashMap<>();

    private static final Map<Integer, Integer> colorIds = new HashMap<>();

    static {
        // Static initializers run once, at class load, so the maps are fully filled before any
        // getter can run.
        stringIds.put(ResourceIds.StringRes2.notification_app_name, R.string.notification_app_name);
        stringIds.put(ResourceIds.StringRes2.push_wifi_desc, R.string.push_wifi_desc);
        stringIds.put(ResourceIds.StringRes2.push_sd_desc, R.string.push_sd_desc);
    }

    static {
        drawableIds.put(ResourceIds.Drawable2.notiflogo, R.drawable.notiflogo);
        drawableIds.put(ResourceIds.Drawable2.push_icon_wifi, R.drawable.push_icon_wifi);
        drawableIds.put(ResourceIds.Drawable2.push_icon_wx, R.drawable.push_icon_wx);
        drawableIds.put(ResourceIds.Drawable2.blue_btn_bg_shape, R.drawable.blue_btn_bg_shape);
        drawableIds.put(ResourceIds.Drawable2.push_icon_haodian, R.drawable.push_icon_haodian);
    }

    static {
        layoutIds.put(ResourceIds.LayoutRes2.notification_push_view_wifi, R.layout.notification_push_view_wifi);
        layoutIds.put(ResourceIds.LayoutRes2.notification_push_view_sd, R.layout.notification_push_view_sd);
        layoutIds.put(ResourceIds.LayoutRes2.notification_push_view_wx, R.layout.notification_push_view_wx);
    }

    static {
        colorIds.put(ResourceIds.ColorRes2.black_2b2f37, R.color.black_2b2f37);
        colorIds.put(ResourceIds.ColorRes2.orange_color2, R.color.orange_color2);
        colorIds.put(ResourceIds.ColorRes2.text_gray_color, R.color.text_gray_color);
    }

    static {
        viewIds.put(ResourceIds.Id.push_wifi_view, R.id.push_wifi_view);
        viewIds.put(ResourceIds.Id.wifi_push_icon, R.id.wifi_push_icon);
        viewIds.put(ResourceIds.Id.wifi_push_title, R.id.wifi_push_title);
        viewIds.put(ResourceIds.Id.wifi_push_desc, R.id.wifi_push_desc);
        viewIds.put(ResourceIds.Id.push_wx_view, R.id.push_wx_view);
        viewIds.put(ResourceIds.Id.wx_push_icon, R.id.wx_push_icon);
        viewIds.put(ResourceIds.Id.wx_push_desc, R.id.wx_push_desc);
        viewIds.put(ResourceIds.Id.push_sd_view, R.id.push_sd_view);
        viewIds.put(ResourceIds.Id.sd_push_icon, R.id.sd_push_icon);
        viewIds.put(ResourceIds.Id.sd_push_title, R.id.sd_push_title);
        viewIds.put(ResourceIds.Id.sd_push_desc, R.id.sd_push_desc);
    }

    @StringRes
    public static int getStringId(@StringRes int stringRes) {
        // Example: in test mode, getStringId(ResourceIds.StringRes2.push_wifi_desc) returns
        // R.string.push_wifi_desc. Outside test mode, or for an id that is not in the map, the
        // same int comes back.
        Integer e = CleanPluginApplication.isTestMode() ? stringIds.get(stringRes) : null;
        // The null check guards the unboxing; a null Integer here would throw
        // NullPointerException.
        return  e != null ? e : stringRes;
    }

    @DrawableRes
    public static int getDrawableId(@DrawableRes int drawableRes) {
        // Same rule as getStringId, using the five drawable entries.
        Integer e = CleanPluginApplication.isTestMode() ? drawableIds.get(drawableRes) : null;
        return  e != null ? e : drawableRes;
    }

    @LayoutRes
    public static int getLayoutId(@LayoutRes int layoutRes) {
        // Same rule, using the three notification layout entries.
        Integer e = CleanPluginApplication.isTestMode() ? layoutIds.get(layoutRes) : null;
        return  e != null ? e : layoutRes;
    }

    @IdRes
    public static int getViewId(@IdRes int idRes) {
        // Returns the argument as is in every mode, without reading viewIds.
        return  idRes;
    }

}
