/*
 * Holds fixed resource id literals for strings and drawables, grouped into nested classes so
 * callers write ResourceIds.StringIds.app_name or ResourceIds.DrawableIds.gdt_ic_play. Each field
 * is a static final int constant, so the compiler copies its value into every referencing class,
 * and a changed value here takes effect only after those callers are recompiled. The values are
 * literals rather than references to a generated resource class, so they have to be kept in line
 * with the resource table they are looked up against.
 */
package com.qihoo.secstore.res;

/**
 * 常量类:插件引用到的资源 id
 */
public final class ResourceIds {

    /**
     * String resource ids; the eight btn_text_ entries run consecutively from 2132017263 to
     * 2132017270 in the same order as their names.
     */
    public static final class StringIds {
        public static final int app_name = 2132017206;

        public static final int status_bar_notification_info_overflow = 2132017721;

        public static final int btn_text_browse = 2132017263;

        public static final int btn_text_complete = 2132017264;

        public static final int btn_text_continue = 2132017265;

        public static final int btn_text_download = 2132017266;

        public static final int btn_text_error = 2132017267;

        public static final int btn_text_open = 2132017268;

        public static final int btn_text_pause = 2132017269;

        public static final int btn_text_update = 2132017270;
    }

    /**
     * Drawable resource ids, grouped apart from StringIds; the notification_ entries span
     * 2131559034 to 2131559044 but are listed out of numeric order.
     */
    public static final class DrawableIds {

        public static final int ic_play_circle_outline_black_48dp = 2131558835;

        public static final int notification_icon_background = 2131559041;

        public static final int notification_bg_normal = 2131559039;

        public static final int notification_bg_low = 2131559036;

        public static final int notification_bg_low_normal = 2131559037;

        public static final int notification_bg_low_pressed = 2131559038;

        public static final int notification_bg_normal_pressed = 2131559040;

        public static final int notification_action_background = 2131559034;

        public static final int notification_bg = 2131559035;

        public static final int notification_template_icon_bg = 2131559042;

        public static final int notification_template_icon_low_bg = 2131559043;

        public static final int notification_tile_bg = 2131559044;

        public static final int notify_panel_notification_icon_bg = 2131559047;

        // 广告
        public static final int gdt_ad_logo = 2131558767;
        /**
         * Like gdt_ad_logo above, these gdt_ values fall between 2131558767 and 2131558791 yet are
         * declared in their own order, not sorted.
         */
        public static final int gdt_ic_play = 2131558785;
        public static final int gdt_ic_pause = 2131558784;
        public static final int gdt_ic_download = 2131558770;
        public static final int gdt_ic_back = 2131558768;
        public static final int gdt_ic_replay = 2131558787;
        public static final int gdt_ic_enter_fullscreen = 2131558771;
        public static final int gdt_ic_exit_fullscreen = 2131558772;
        public static final int gdt_ic_volume_on = 2131558791;
        public static final int gdt_ic_volume_off = 2131558790;
        public static final int gdt_ic_progress_thumb_normal = 2131558786;
        public static final int gdt_ic_seekbar_progress = 2131558789;
        public static final int gdt_ic_seekbar_background = 2131558788;
        public static final int gdt_ic_native_back = 2131558780;
        public static final int gdt_ic_native_download = 2131558781;
        public static final int gdt_ic_native_volume_off = 2131558782;
        public static final int gdt_ic_native_volume_on = 2131558783;
        public static final int gdt_ic_browse = 2131558769;
        public static final int gdt_ic_express_play = 2131558777;
        public static final int gdt_ic_express_pause = 2131558776;
        public static final int gdt_ic_express_close = 2131558774;
        public static final int gdt_ic_express_volume_on = 2131558779;
        public static final int gdt_ic_express_volume_off = 2131558778;
        public static final int gdt_ic_express_back_to_port = 2131558773;
        public static final int gdt_ic_express_enter_fullscreen = 2131558775;
		/**
		 * ic_title_back follows the gdt_ block but is not part of it; its value 2131558847 lies
		 * outside that block's range.
		 */
		public static final int ic_title_back = 2131558847;
    }
}
