/*
 * Holds fixed integer resource identifiers, grouped into a Strings class and a Drawables class,
 * for code that looks up text and images by id. The values are literals rather than references to
 * a generated R class, so they do not follow resource changes automatically and must be kept
 * matched by hand to the resource table they point into.
 */
package com.sdk.ad.baidu;

public final class BaiduResources {

    /**
     * Identifiers used as string resource ids; callers refer to each one by its constant name, so
     * renaming a constant breaks every reference to it.
     */
    public static final class Strings {
        public static final int app_name = 2132017206;
        public static final int status_bar_notification_info_overflow = 2132017721;
        public static final int btn_text_open = 2132017268;
        public static final int btn_text_continue = 2132017265;
        public static final int btn_text_complete = 2132017264;
        public static final int btn_text_update = 2132017270;
        public static final int btn_text_error = 2132017267;
        public static final int btn_text_pause = 2132017269;
        public static final int btn_text_browse = 2132017263;
        public static final int btn_text_download = 2132017266;
    }

    /**
     * Identifiers used as drawable resource ids, kept in a separate holder from the string ids.
     */
    public static final class Drawables {
        public static final int ic_play_circle_outline_black_48dp = 2131558835;
        public static final int baidu_ad_logo = 2131558513;
        public static final int notification_action_background = 2131559034;
        public static final int notification_bg = 2131559035;
        public static final int notification_bg_low = 2131559036;
        public static final int notification_bg_low_normal = 2131559037;
        public static final int notification_bg_low_pressed = 2131559038;
        public static final int notification_bg_normal = 2131559039;
        public static final int notification_bg_normal_pressed = 2131559040;
        public static final int notification_icon_background = 2131559041;
        public static final int notification_template_icon_bg = 2131559042;
        public static final int notification_template_icon_low_bg = 2131559043;
        public static final int notification_tile_bg = 2131559044;
        public static final int notify_panel_notification_icon_bg = 2131559047;
        public static final int ic_title_back = 2131558847;
    }
}
