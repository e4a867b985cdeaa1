/*
 * Gathers fixed int identifiers under the nested AdDrawableIds holder, so callers can refer to
 * each one by name instead of by raw number. Every field is a public static final int set from a
 * literal, so the Java compiler treats it as a compile-time constant and copies the value into
 * each class that reads it. A changed number here only reaches those callers once they are
 * recompiled. There are no methods, no mutable state and no required order of use.
 */
package com.qihoo.ads;

/**
 * Declared final and given no instance members, so it serves only as a namespace for the nested
 * holder. The implicit public constructor still exists, but an instance would carry nothing the
 * static members do not already give.
 */
public final class AdResourceIds {
    /**
     * Values rise strictly from top to bottom, in the same order in which the field names sort
     * alphabetically, so no two fields share a value. To keep that pattern, a new entry placed by
     * name also needs a number that falls between its neighbours'. Because the fields are
     * constants, they can serve as case labels in a switch statement, and two fields with one
     * value would make such a switch fail to compile.
     */
    public static final class AdDrawableIds {
        /**
         * The seven appdownloader_ fields take consecutive values, one step per field, from
         * 2131558498 here to 2131558504 for the night variant.
         */
        public static final int appdownloader_action_bg =
                2131558498;
        public static final int appdownloader_action_new_bg =
                2131558499;
        public static final int appdownloader_ad_detail_download_progress =
                2131558500;
        public static final int appdownloader_detail_download_success_bg =
                2131558501;
        public static final int appdownloader_download_progress_bar_horizontal =
                2131558502;
        public static final int appdownloader_download_progress_bar_horizontal_new =
                2131558503;
        public static final int appdownloader_download_progress_bar_horizontal_night =
                2131558504;
        /**
         * The sequence jumps here: the field above holds 2131558504 and this one holds 2131558835,
         * and the next step to ic_title_back is 12 (2131558847 minus 2131558835). No field in this
         * class holds the skipped numbers. These two values, and the notification_ and
         * notify_panel_ ones below, reappear with identical names and numbers in
         * ResourceIds.DrawableIds. A change to any of them has to be made in both holders, or the
         * two will give the same name different numbers.
         */
        public static final int ic_play_circle_outline_black_48dp =
                2131558835;
        public static final int ic_title_back =
                2131558847;
        /**
         * From here, the eleven notification_ fields run without a gap from 2131559034 to
         * 2131559044 (2131559044 minus 2131559034, plus one, gives eleven).
         */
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
        /**
         * Breaks the run by skipping two numbers: the value above is 2131559044 and this one is
         * 2131559047, so 2131559045 and 2131559046 belong to no field in this class.
         */
        public static final int notify_panel_notification_icon_bg =
                2131559047;
        /**
         * Starts the longest unbroken run: every tt_ and ttdownloader_ field from here to the end
         * takes the next number, 2131559248 through 2131559364, which is 117 values for 117
         * fields. Since the run has no free number inside it, a new field sorted by name among
         * them could not keep the ascending pattern without renumbering the fields after it.
         */
        public static final int tt_ad_backup_bk =
                2131559248;
        public static final int tt_ad_backup_bk2 =
                2131559249;
        public static final int tt_ad_cover_btn_begin_bg =
                2131559250;
        public static final int tt_ad_cover_btn_draw_begin_bg =
                2131559251;
        public static final int tt_ad_download_progress_bar_horizontal =
                2131559252;
        public static final int tt_ad_logo =
                2131559253;
        public static final int tt_ad_logo_background =
                2131559254;
        public static final int tt_ad_logo_reward_full =
                2131559255;
        public static final int tt_ad_logo_small =
                2131559256;
        public static final int tt_ad_skip_btn_bg =
                2131559257;
        public static final int tt_back_video =
                2131559258;
        public static final int tt_backup_btn_1 =
                2131559259;
        public static final int tt_backup_btn_2 =
                2131559260;
        public static final int tt_browser_download_selector =
                2131559261;
        public static final int tt_browser_progress_style =
                2131559262;
        public static final int tt_circle_solid_mian =
                2131559263;
        public static final int tt_close_move_detail =
                2131559264;
        public static final int tt_close_move_details_normal =
                2131559265;
        public static final int tt_close_move_details_pressed =
                2131559266;
        public static final int tt_comment_tv =
                2131559267;
        public static final int tt_custom_dialog_bg =
                2131559268;
        public static final int tt_detail_video_btn_bg =
                2131559269;
        public static final int tt_dislike_bottom_seletor =
                2131559270;
        public static final int tt_dislike_cancle_bg_selector =
                2131559271;
        public static final int tt_dislike_dialog_bg =
                2131559272;
        public static final int tt_dislike_icon =
                2131559273;
        public static final int tt_dislike_icon2 =
                2131559274;
        public static final int tt_dislike_middle_seletor =
                2131559275;
        public static final int tt_dislike_son_tag =
                2131559276;
        public static final int tt_dislike_top_bg =
                2131559277;
        public static final int tt_dislike_top_seletor =
                2131559278;
        public static final int tt_download_corner_bg =
                2131559279;
        public static final int tt_draw_back_bg =
                2131559280;
        public static final int tt_enlarge_video =
                2131559281;
        public static final int tt_forward_video =
                2131559282;
        public static final int tt_install_bk =
                2131559283;
        public static final int tt_install_btn_bk =
                2131559284;
        public static final int tt_leftbackbutton_titlebar_photo_preview =
                2131559285;
        public static final int tt_leftbackicon_selector =
                2131559286;
        public static final int tt_leftbackicon_selector_for_dark =
                2131559287;
        public static final int tt_lefterbackicon_titlebar =
                2131559288;
        public static final int tt_lefterbackicon_titlebar_for_dark =
                2131559289;
        public static final int tt_lefterbackicon_titlebar_press =
                2131559290;
        public static final int tt_lefterbackicon_titlebar_press_for_dark =
                2131559291;
        public static final int tt_mute =
                2131559292;
        public static final int tt_mute_btn_bg =
                2131559293;
        public static final int tt_new_pause_video =
                2131559294;
        public static final int tt_new_pause_video_press =
                2131559295;
        public static final int tt_new_play_video =
                2131559296;
        public static final int tt_normalscreen_loading =
                2131559297;
        public static final int tt_play_movebar_textpage =
                2131559298;
        public static final int tt_playable_btn_bk =
                2131559299;
        public static final int tt_playable_l_logo =
                2131559300;
        public static final int tt_playable_progress_style =
                2131559301;
        public static final int tt_refreshing_video_textpage =
                2131559302;
        public static final int tt_refreshing_video_textpage_normal =
                2131559303;
        public static final int tt_refreshing_video_textpage_pressed =
                2131559304;
        public static final int tt_reward_countdown_bg =
                2131559305;
        public static final int tt_reward_dislike_icon =
                2131559306;
        public static final int tt_reward_full_new_bar_bg =
                2131559307;
        public static final int tt_reward_full_new_bar_btn_bg =
                2131559308;
        public static final int tt_reward_full_video_backup_btn_bg =
                2131559309;
        public static final int tt_reward_video_download_btn_bg =
                2131559310;
        public static final int tt_seek_progress =
                2131559311;
        public static final int tt_seek_thumb =
                2131559312;
        public static final int tt_seek_thumb_fullscreen =
                2131559313;
        public static final int tt_seek_thumb_fullscreen_press =
                2131559314;
        public static final int tt_seek_thumb_fullscreen_selector =
                2131559315;
        public static final int tt_seek_thumb_normal =
                2131559316;
        public static final int tt_seek_thumb_press =
                2131559317;
        public static final int tt_shadow_btn_back =
                2131559318;
        public static final int tt_shadow_btn_back_withoutnight =
                2131559319;
        public static final int tt_shadow_fullscreen_top =
                2131559320;
        public static final int tt_shadow_lefterback_titlebar =
                2131559321;
        public static final int tt_shadow_lefterback_titlebar_press =
                2131559322;
        public static final int tt_shadow_lefterback_titlebar_press_withoutnight =
                2131559323;
        public static final int tt_shadow_lefterback_titlebar_withoutnight =
                2131559324;
        public static final int tt_shrink_fullscreen =
                2131559325;
        public static final int tt_shrink_video =
                2131559326;
        public static final int tt_skip_text_bg =
                2131559327;
        public static final int tt_splash_mute =
                2131559328;
        public static final int tt_splash_unmute =
                2131559329;
        public static final int tt_star_empty_bg =
                2131559330;
        public static final int tt_star_full_bg =
                2131559331;
        public static final int tt_stop_movebar_textpage =
                2131559332;
        public static final int tt_suggestion_logo =
                2131559333;
        public static final int tt_titlebar_close_drawable =
                2131559334;
        public static final int tt_titlebar_close_for_dark =
                2131559335;
        public static final int tt_titlebar_close_press =
                2131559336;
        public static final int tt_titlebar_close_press_for_dark =
                2131559337;
        public static final int tt_titlebar_close_seletor =
                2131559338;
        public static final int tt_titlebar_close_seletor_for_dark =
                2131559339;
        public static final int tt_unmute =
                2131559340;
        public static final int tt_video_black_desc_gradient =
                2131559341;
        public static final int tt_video_close_drawable =
                2131559342;
        public static final int tt_video_loading_progress_bar =
                2131559343;
        public static final int tt_video_progress_drawable =
                2131559344;
        public static final int tt_video_traffic_continue_play_bg =
                2131559345;
        public static final int tt_white_lefterbackicon_titlebar =
                2131559346;
        public static final int tt_white_lefterbackicon_titlebar_press =
                2131559347;
        /**
         * The ttdownloader_ prefix continues the tt_ run without a gap, 2131559348 following
         * 2131559347, so the change of prefix does not start a new numeric block.
         */
        public static final int ttdownloader_bg_ad_corner_red_button =
                2131559348;
        public static final int ttdownloader_bg_ad_install_vivo =
                2131559349;
        public static final int ttdownloader_bg_ad_left_corner_gray =
                2131559350;
        public static final int ttdownloader_bg_ad_right_corner_gray =
                2131559351;
        public static final int ttdownloader_bg_ad_white_top_corner =
                2131559352;
        public static final int ttdownloader_bg_button_blue_corner =
                2131559353;
        public static final int ttdownloader_bg_huawei_btn1 =
                2131559354;
        public static final int ttdownloader_bg_huawei_btn2 =
                2131559355;
        public static final int ttdownloader_bg_kllk_btn1 =
                2131559356;
        public static final int ttdownloader_bg_kllk_btn2 =
                2131559357;
        public static final int ttdownloader_bg_phone_border =
                2131559358;
        public static final int ttdownloader_bg_phone_cover =
                2131559359;
        public static final int ttdownloader_bg_transparent =
                2131559360;
        public static final int ttdownloader_bg_vivo_btn1 =
                2131559361;
        public static final int ttdownloader_bg_vivo_btn2 =
                2131559362;
        public static final int ttdownloader_bg_white_corner =
                2131559363;
        /**
         * Last and highest value in the holder. With the lowest being appdownloader_action_bg at
         * 2131558498, every value lies between those two, and all are positive and well below the
         * int maximum of 2147483647.
         */
        public static final int ttdownloader_icon_finger =
                2131559364;
    }
}
