/*
 * Groups fixed int constants into three nested holders, LayoutIds, DrawableIds and ViewIds, so
 * callers can refer to them by name instead of by raw number. Each field is a compile-time
 * constant, so its value is copied into the classes that read it, and a changed number needs those
 * classes recompiled. There are no methods, no mutable state and no call order to follow.
 */
package com.qihoo.resources;

public final class ResourceIds {
    /**
     * The values ascend with the names but are not consecutive: 2131820577 for the first field,
     * then three adjacent pairs, 2131820798 to 2131820799, 2131820810 to 2131820811 and 2131820815
     * to 2131820816.
     */
    public static final class LayoutIds {
        public static final int activity_default_web_view_impl =
                2131820577;
        public static final int notification_action =
                2131820798;
        public static final int notification_action_tombstone =
                2131820799;
        public static final int notification_template_custom_big =
                2131820810;
        public static final int notification_template_icon_group =
                2131820811;
        public static final int notification_template_part_chronometer =
                2131820815;
        public static final int notification_template_part_time =
                2131820816;
    }

    /**
     * All 14 fields repeat entries of AdResourceIds.AdDrawableIds, with the same names and the
     * same numbers; ic_title_back, for example, is 2131558847 in both. No shared code keeps the
     * two holders in agreement, so they must be edited together.
     */
    public static final class DrawableIds {
        public static final int ic_play_circle_outline_black_48dp =
                2131558835;
        public static final int ic_title_back =
                2131558847;
        public static final int notification_action_background =
                2131559034;
        public static final int notification_bg =
                2131559035;
        public static final int notification_bg_low =
                2131559036;
        public static final int notification_bg_low_normal =
                2131559037;
        public static final int notification_bg_low_pressed =
                2131559038;
        public static final int notification_bg_normal =
                2131559039;
        public static final int notification_bg_normal_pressed =
                2131559040;
        public static final int notification_icon_background =
                2131559041;
        public static final int notification_template_icon_bg =
                2131559042;
        public static final int notification_template_icon_low_bg =
                2131559043;
        public static final int notification_tile_bg =
                2131559044;
        public static final int notify_panel_notification_icon_bg =
                2131559047;
    }

    /**
     * Values rise strictly in the alphabetical order of the names, from 2131623967 to 2131625336,
     * so none repeats and each can serve as a switch case label. The gaps between neighbours vary,
     * for example 2 between action_container and action_divider and 1 between action_divider and
     * action_image.
     */
    public static final class ViewIds {
        public static final int action_container =
                2131623967;
        public static final int action_divider =
                2131623969;
        public static final int action_image =
                2131623970;
        public static final int action_text =
                2131623976;
        public static final int actions =
                2131623977;
        public static final int async =
                2131624038;
        public static final int back =
                2131624046;
        public static final int blocking =
                2131624082;
        public static final int chronometer =
                2131624221;
        public static final int forever =
                2131624471;
        public static final int icon =
                2131624523;
        public static final int icon_group =
                2131624534;
        public static final int info =
                2131624562;
        public static final int italic =
                2131624575;
        public static final int line1 =
                2131624641;
        public static final int line3 =
                2131624642;
        public static final int normal =
                2131624727;
        public static final int notification_background =
                2131624738;
        public static final int notification_main_column =
                2131624739;
        public static final int notification_main_column_container =
                2131624740;
        public static final int right_icon =
                2131624854;
        public static final int right_side =
                2131624857;
        /**
         * The three tag_ fields take the consecutive numbers 2131625013 to 2131625015.
         */
        public static final int tag_transition_group =
                2131625013;
        public static final int tag_unhandled_key_event_manager =
                2131625014;
        public static final int tag_unhandled_key_listeners =
                2131625015;
        public static final int text =
                2131625019;
        public static final int text2 =
                2131625020;
        public static final int time =
                2131625036;
        public static final int title =
                2131625039;
        public static final int title_bar =
                2131625043;
        public static final int view_info =
                2131625317;
        public static final int view_showtime =
                2131625320;
        public static final int webview =
                2131625336;
    }
}
