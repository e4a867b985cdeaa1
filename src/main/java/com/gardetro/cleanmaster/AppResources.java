/*
 * Gives the clean module's screens their resource ids under grouped names, so callers write
 * AppResources.IdRes2.back_iv where they would otherwise reach into R. Each nested class covers
 * one resource kind, and each field copies one R field, so a field and its R source always hold
 * the same id. R is referenced without an import, so it resolves to the R class of this same
 * package; moving this class to another package makes every initializer fail until R is imported.
 * Deleting a resource from the res folders removes its R field, so the matching line here stops
 * compiling and must go too.
 */
package com.gardetro.cleanmaster;

/**
 * The clean module's resource ids, grouped by kind under the names its screens use.
 * Every field is the value of the matching R field, so each is a compile-time constant.
 */
public final class AppResources {

    /**
     * The private constructor, like the one in every nested group, leaves the static fields as the
     * only way to use these classes; no instance of any of them can be made.
     */
    private AppResources() {
    }

    /**
     * Animation resource ids, the kind AnimationUtils.loadAnimation takes together with a context
     * to build an Animation.
     */
    public static final class AnimRes {
        private AnimRes() {
        }

        public static final int rotate_two = R.anim.rotate_two;
        public static final int shake_progress_loading = R.anim.shake_progress_loading;
    }

    /**
     * A second set of animation ids, kept apart from AnimRes; rotate here and rotate_two in
     * AnimRes point to two different R.anim entries, so swapping one name for the other changes
     * which animation plays.
     */
    public static final class AnimRes2 {
        private AnimRes2() {
        }

        public static final int charge_star_disappear = R.anim.charge_star_disappear;
        public static final int charge_star_zoomin = R.anim.charge_star_zoomin;
        public static final int charge_star_zoomout = R.anim.charge_star_zoomout;
        public static final int rotate = R.anim.rotate;
    }

    /**
     * Array resource ids, read through the Resources getter that matches each array's declared
     * element type; nothing in this class records that type, so the caller must pick the right
     * getter.
     */
    public static final class ArrayRes2 {
        private ArrayRes2() {
        }

        /**
         * The int and string arrays of one prefix are separate resources with separate ids;
         * nothing here ties their lengths or order together, so any code reading them side by side
         * relies on the resource files alone to keep the two arrays aligned.
         */
        public static final int p_screen_timeout_int_value = R.array.p_screen_timeout_int_value;
        public static final int p_screen_timeout_string_value = R.array.p_screen_timeout_string_value;
        public static final int vibrate_string = R.array.vibrate_string;
        public static final int vibrate_value = R.array.vibrate_value;
    }

    /**
     * Boolean resource ids, read with Resources.getBoolean; a value can differ per resource
     * qualifier, so the id stays fixed while the boolean it yields depends on the device
     * configuration.
     */
    public static final class BoolId {
        private BoolId() {
        }

        public static final int default_circle_indicator_centered = R.bool.default_circle_indicator_centered;
        public static final int default_circle_indicator_snap = R.bool.default_circle_indicator_snap;
    }

    /**
     * Color resource ids, read with a color getter such as Resources.getColor or
     * ContextCompat.getColor rather than used as a color value themselves.
     */
    public static final class ColorRes2 {
        private ColorRes2() {
        }

        public static final int black_2b2f37 = R.color.black_2b2f37;
        public static final int calendar_default_grey_primary = R.color.calendar_default_grey_primary;
    }

    /**
     * Dimension resource ids; Resources.getDimension returns the size in pixels as a float, while
     * getDimensionPixelSize rounds it to a whole pixel count, so the getter chosen decides whether
     * fractions survive.
     */
    public static final class DimenId {
        private DimenId() {
        }

        public static final int common_font_size_f = R.dimen.common_font_size_f;
        public static final int cpb_btn_stroke_width = R.dimen.cpb_btn_stroke_width;
        public static final int default_circle_indicator_radius = R.dimen.default_circle_indicator_radius;
        public static final int default_circle_indicator_spacing = R.dimen.default_circle_indicator_spacing;
        public static final int default_circle_indicator_stroke_width = R.dimen.default_circle_indicator_stroke_width;
        public static final int fbutton_default_conner_radius = R.dimen.fbutton_default_conner_radius;
        public static final int fbutton_default_shadow_height = R.dimen.fbutton_default_shadow_height;
        public static final int scan_cycle_h_w = R.dimen.scan_cycle_h_w;
        public static final int scan_layout_margin = R.dimen.scan_layout_margin;
        public static final int title_padding = R.dimen.title_padding;
    }

    /**
     * Despite the group's name, every field here copies an R.color id, so these must be read as
     * colors and passing them to a drawable getter yields a color drawable rather than an image.
     */
    public static final class DrawableId {
        private DrawableId() {
        }

        public static final int common_color_primary_dark = R.color.common_color_primary_dark;
        public static final int common_font_color_dark = R.color.common_font_color_dark;
        public static final int common_font_color_warn = R.color.common_font_color_warn;
        public static final int default_circle_indicator_fill_color = R.color.default_circle_indicator_fill_color;
        public static final int default_circle_indicator_stroke_color = R.color.default_circle_indicator_stroke_color;
        public static final int fbutton_default_color = R.color.fbutton_default_color;
        public static final int fbutton_default_shadow_color = R.color.fbutton_default_shadow_color;
    }

    /**
     * Drawable resource ids for images and shapes, loaded with a drawable getter or set directly
     * on views that accept a resource id.
     */
    public static final class DrawableRes2 {
        private DrawableRes2() {
        }

        public static final int advise_app_fold = R.drawable.advise_app_fold;
        public static final int advise_app_unfold = R.drawable.advise_app_unfold;
        public static final int battery_fuhao_able = R.drawable.battery_fuhao_able;
        public static final int battery_fuhao_disable = R.drawable.battery_fuhao_disable;
        public static final int battery_mid_able = R.drawable.battery_mid_able;
        public static final int battery_mid_disable = R.drawable.battery_mid_disable;
        public static final int battery_right_able = R.drawable.battery_right_able;
        public static final int battery_right_disable = R.drawable.battery_right_disable;
        /**
         * The bug_img fields, like the select, time and progressbar_power_rank series below, are
         * separate fields with no array gathering them, and nothing in this class makes their
         * values consecutive, so code that picks an image by number must map each number to its
         * field itself.
         */
        public static final int bug_img_1 = R.drawable.bug_img_1;
        public static final int bug_img_2 = R.drawable.bug_img_2;
        public static final int bug_img_3 = R.drawable.bug_img_3;
        public static final int bug_img_4 = R.drawable.bug_img_4;
        public static final int bug_img_5 = R.drawable.bug_img_5;
        public static final int common_checkbox1_checked = R.drawable.common_checkbox1_checked;
        public static final int common_checkbox1_unchecked = R.drawable.common_checkbox1_unchecked;
        public static final int common_icon_folder = R.drawable.common_icon_folder;
        public static final int common_toobar_icon_back_layer = R.drawable.common_toobar_icon_back_layer;
        public static final int cpb_background = R.drawable.cpb_background;
        public static final int default_app_icon = R.drawable.default_app_icon;
        public static final int down = R.drawable.down;
        public static final int green_right = R.drawable.green_right;
        public static final int ic_rating_start_active = R.drawable.ic_rating_start_active;
        public static final int ic_rating_start_inactive = R.drawable.ic_rating_start_inactive;
        public static final int icon_garbage_cache = R.drawable.icon_garbage_cache;
        public static final int icon_short_video_cache = R.drawable.icon_short_video_cache;
        public static final int icon_short_video_file = R.drawable.icon_short_video_file;
        public static final int img_default_gray = R.drawable.img_default_gray;
        public static final int item_app_select = R.drawable.item_app_select;
        public static final int item_app_unselect = R.drawable.item_app_unselect;
        public static final int item_selected = R.drawable.item_selected;
        public static final int item_unselected = R.drawable.item_unselected;
        public static final int notiflogo = R.drawable.notiflogo;
        public static final int power_save_logo_best = R.drawable.power_save_logo_best;
        public static final int power_save_logo_smart = R.drawable.power_save_logo_smart;
        /**
         * Five rank images; a caller choosing one from a rank value must range-check it itself,
         * because a rank outside one to five has no matching field here.
         */
        public static final int progressbar_power_rank1 = R.drawable.progressbar_power_rank1;
        public static final int progressbar_power_rank2 = R.drawable.progressbar_power_rank2;
        public static final int progressbar_power_rank3 = R.drawable.progressbar_power_rank3;
        public static final int progressbar_power_rank4 = R.drawable.progressbar_power_rank4;
        public static final int progressbar_power_rank5 = R.drawable.progressbar_power_rank5;
        public static final int select_0 = R.drawable.select_0;
        public static final int select_1 = R.drawable.select_1;
        public static final int select_2 = R.drawable.select_2;
        public static final int sysclear_common_dialog_icon_trashclear = R.drawable.sysclear_common_dialog_icon_trashclear;
        /**
         * Ten digit images, one per decimal digit; showing a number means splitting it into digits
         * and mapping each digit to its field, for example 42 becomes time_4 then time_2.
         */
        public static final int time_0 = R.drawable.time_0;
        public static final int time_1 = R.drawable.time_1;
        public static final int time_2 = R.drawable.time_2;
        public static final int time_3 = R.drawable.time_3;
        public static final int time_4 = R.drawable.time_4;
        public static final int time_5 = R.drawable.time_5;
        public static final int time_6 = R.drawable.time_6;
        public static final int time_7 = R.drawable.time_7;
        public static final int time_8 = R.drawable.time_8;
        public static final int time_9 = R.drawable.time_9;
        public static final int up = R.drawable.up;
    }

    /**
     * View ids used with findViewById and in layout references; several names here also appear in
     * clear_sdk_id and id2, and because each copies the same R.id field, the duplicates hold equal
     * values.
     */
    public static final class IdRes2 {
        private IdRes2() {
        }

        /**
         * Field names keep the exact spelling and case of their R fields, capitals included,
         * because the initializer must name the R field exactly as generated.
         */
        public static final int Linear_autoscan_view_close = R.id.Linear_autoscan_view_close;
        public static final int Linear_view_close = R.id.Linear_view_close;
        public static final int Scan_progress_bar = R.id.Scan_progress_bar;
        public static final int ad_rv = R.id.ad_rv;
        public static final int advise_app_sleep_gridview = R.id.advise_app_sleep_gridview;
        public static final int advise_app_sleep_wrap_layout = R.id.advise_app_sleep_wrap_layout;
        public static final int advise_sleep_fold = R.id.advise_sleep_fold;
        public static final int advise_sleep_title2 = R.id.advise_sleep_title2;
        public static final int always_notice_ll = R.id.always_notice_ll;
        public static final int apk_size_tv = R.id.apk_size_tv;
        /**
         * This view id shares its name with StringRes2.app_name, but one copies R.id and the other
         * R.string, so the two hold different ids and cannot stand in for each other.
         */
        public static final int app_icon = R.id.app_icon;
        public static final int app_kill_ll = R.id.app_kill_ll;
        public static final int app_name = R.id.app_name;
        public static final int autoScanView1 = R.id.autoScanView1;
        public static final int autoScanView2 = R.id.autoScanView2;
        public static final int back_iv = R.id.back_iv;
        /**
         * Also declared in clear_sdk_id and id2; all three copy R.id.back_ll, so looking up the
         * view with any of them finds the same view.
         */
        public static final int back_ll = R.id.back_ll;
        public static final int banner_container = R.id.banner_container;
        public static final int battery_fuhao_left = R.id.battery_fuhao_left;
        public static final int battery_fuhao_right = R.id.battery_fuhao_right;
        public static final int battery_left_text = R.id.battery_left_text;
        public static final int battery_mid_icon = R.id.battery_mid_icon;
        public static final int battery_mid_text = R.id.battery_mid_text;
        public static final int battery_power_rank_layout = R.id.battery_power_rank_layout;
        public static final int battery_right_icon = R.id.battery_right_icon;
        public static final int battery_right_text = R.id.battery_right_text;
        public static final int battery_save_pattern_freeze_text_layout = R.id.battery_save_pattern_freeze_text_layout;
        public static final int battery_save_pattern_killapp_text_layout = R.id.battery_save_pattern_killapp_text_layout;
        public static final int battery_setting_img = R.id.battery_setting_img;
        public static final int bottom_block = R.id.bottom_block;
        public static final int bottom_root = R.id.bottom_root;
        public static final int btn_left = R.id.btn_left;
        public static final int btn_video_clean = R.id.btn_video_clean;
        public static final int cancel_bt = R.id.cancel_bt;
        public static final int charge_background_dot_img1 = R.id.charge_background_dot_img1;
        public static final int charge_background_dot_img2 = R.id.charge_background_dot_img2;
        public static final int charge_center_lunar = R.id.charge_center_lunar;
        public static final int charge_center_lunar_dispower = R.id.charge_center_lunar_dispower;
        public static final int charge_center_lunar_ext = R.id.charge_center_lunar_ext;
        public static final int charge_center_lunar_ext_dispower = R.id.charge_center_lunar_ext_dispower;
        public static final int charge_center_lunar_ext_topmove = R.id.charge_center_lunar_ext_topmove;
        public static final int charge_center_lunar_extl = R.id.charge_center_lunar_extl;
        public static final int charge_center_lunar_extl_dispower = R.id.charge_center_lunar_extl_dispower;
        public static final int charge_center_lunar_extr = R.id.charge_center_lunar_extr;
        public static final int charge_center_lunar_extr_dispower = R.id.charge_center_lunar_extr_dispower;
        public static final int charge_center_lunar_topmove = R.id.charge_center_lunar_topmove;
        public static final int charge_center_time = R.id.charge_center_time;
        public static final int charge_center_time_dispower = R.id.charge_center_time_dispower;
        public static final int charge_center_time_topmove = R.id.charge_center_time_topmove;
        public static final int charge_center_weather = R.id.charge_center_weather;
        public static final int charge_center_weather_dispower = R.id.charge_center_weather_dispower;
        public static final int charge_main_battery = R.id.charge_main_battery;
        public static final int charge_main_center = R.id.charge_main_center;
        public static final int charge_news_new_container = R.id.charge_news_new_container;
        public static final int charge_news_new_container_two = R.id.charge_news_new_container_two;
        public static final int charge_progressBar = R.id.charge_progressBar;
        public static final int charge_progressBar_below_text = R.id.charge_progressBar_below_text;
        public static final int charge_switch = R.id.charge_switch;
        public static final int charge_top_battery = R.id.charge_top_battery;
        public static final int charge_top_battery_dispower = R.id.charge_top_battery_dispower;
        public static final int charge_top_battery_flash = R.id.charge_top_battery_flash;
        public static final int charge_top_battery_percent = R.id.charge_top_battery_percent;
        public static final int charge_top_battery_percent_dispower = R.id.charge_top_battery_percent_dispower;
        public static final int charge_top_setting = R.id.charge_top_setting;
        public static final int charge_wrap_layout = R.id.charge_wrap_layout;
        public static final int chargescreen_button_setting2 = R.id.chargescreen_button_setting2;
        public static final int checkbox = R.id.checkbox;
        public static final int checkbox_content = R.id.checkbox_content;
        public static final int checkbox_parent = R.id.checkbox_parent;
        public static final int checkbox_path = R.id.checkbox_path;
        public static final int checkbox_size = R.id.checkbox_size;
        public static final int checkbox_tips = R.id.checkbox_tips;
        /**
         * clear_sdk_id.clean_tv copies the same R.id field, so both names find the same view.
         */
        public static final int clean_tv = R.id.clean_tv;
        public static final int clear_advice = R.id.clear_advice;
        public static final int clear_btn = R.id.clear_btn;
        public static final int clear_tv = R.id.clear_tv;
        public static final int click_dismiss_ll = R.id.click_dismiss_ll;
        public static final int closed = R.id.closed;
        public static final int common_imageview_back = R.id.common_imageview_back;
        public static final int common_ll_right = R.id.common_ll_right;
        public static final int common_top_back_btn_wraper_layout = R.id.common_top_back_btn_wraper_layout;
        public static final int common_tv_summary = R.id.common_tv_summary;
        public static final int common_tv_title = R.id.common_tv_title;
        public static final int consume_app_list = R.id.consume_app_list;
        public static final int content_1 = R.id.content_1;
        public static final int content_gd = R.id.content_gd;
        public static final int content_root = R.id.content_root;
        public static final int delete_btn = R.id.delete_btn;
        public static final int dialog_AutoScan_Desc = R.id.dialog_AutoScan_Desc;
        public static final int dialog_AutoScan_Desc2 = R.id.dialog_AutoScan_Desc2;
        public static final int dialog_AutoScan_Img = R.id.dialog_AutoScan_Img;
        public static final int dialog_AutoScan_Img_Close = R.id.dialog_AutoScan_Img_Close;
        public static final int dialog_AutoScan_Img_Close2 = R.id.dialog_AutoScan_Img_Close2;
        public static final int dialog_AutoScan_Num = R.id.dialog_AutoScan_Num;
        public static final int dialog_AutoScan_Num2 = R.id.dialog_AutoScan_Num2;
        public static final int dialog_AutoScan_line_Img = R.id.dialog_AutoScan_line_Img;
        public static final int dialog_Auto_Scan_CleanTv = R.id.dialog_Auto_Scan_CleanTv;
        public static final int dialog_Auto_Scan_CleanTv2 = R.id.dialog_Auto_Scan_CleanTv2;
        public static final int dialog_memCleanImg_Close = R.id.dialog_memCleanImg_Close;
        public static final int dialog_memCleanTv = R.id.dialog_memCleanTv;
        public static final int dialog_memeCleanNum = R.id.dialog_memeCleanNum;
        public static final int empty = R.id.empty;
        public static final int freeze_app_btn = R.id.freeze_app_btn;
        public static final int freeze_entry = R.id.freeze_entry;
        public static final int freeze_entry_translate = R.id.freeze_entry_translate;
        public static final int freeze_guide_layout = R.id.freeze_guide_layout;
        public static final int gallery_item_left = R.id.gallery_item_left;
        public static final int gallery_item_mid = R.id.gallery_item_mid;
        public static final int gallery_item_right = R.id.gallery_item_right;
        public static final int gallery_warning_tv = R.id.gallery_warning_tv;
        public static final int img = R.id.img;
        public static final int img_gallery_txt = R.id.img_gallery_txt;
        public static final int img_left = R.id.img_left;
        public static final int img_power_item_icon = R.id.img_power_item_icon;
        public static final int img_right = R.id.img_right;
        public static final int include_advise_app = R.id.include_advise_app;
        public static final int item_app_icon = R.id.item_app_icon;
        public static final int item_app_kill_btn = R.id.item_app_kill_btn;
        public static final int item_app_select_icon = R.id.item_app_select_icon;
        public static final int item_app_select_name = R.id.item_app_select_name;
        public static final int item_container = R.id.item_container;
        public static final int kill_app_btn = R.id.kill_app_btn;
        public static final int left_root = R.id.left_root;
        public static final int line_graphic = R.id.line_graphic;
        /**
         * id2.loading copies the same R.id field, so either name finds the same view.
         */
        public static final int loading = R.id.loading;
        public static final int loading_anim = R.id.loading_anim;
        public static final int main_center_re = R.id.main_center_re;
        public static final int main_center_re_dispower = R.id.main_center_re_dispower;
        public static final int main_center_topmove = R.id.main_center_topmove;
        public static final int mandian_switch = R.id.mandian_switch;
        public static final int mode_item_muti_choice = R.id.mode_item_muti_choice;
        public static final int mode_item_muti_title = R.id.mode_item_muti_title;
        public static final int more = R.id.more;
        public static final int more_layout = R.id.more_layout;
        public static final int news_switch = R.id.news_switch;
        public static final int no_sd_ll = R.id.no_sd_ll;
        public static final int not_user_app_ll = R.id.not_user_app_ll;
        public static final int notif_cb = R.id.notif_cb;
        public static final int notif_four = R.id.notif_four;
        public static final int notif_one = R.id.notif_one;
        public static final int notif_three = R.id.notif_three;
        public static final int notif_two = R.id.notif_two;
        public static final int onekey_opt_btn = R.id.onekey_opt_btn;
        public static final int p_dialog_check = R.id.p_dialog_check;
        public static final int p_dialog_close = R.id.p_dialog_close;
        public static final int p_dialog_list = R.id.p_dialog_list;
        public static final int p_dialog_title = R.id.p_dialog_title;
        public static final int p_mode_item_icon_right = R.id.p_mode_item_icon_right;
        public static final int p_mode_item_list = R.id.p_mode_item_list;
        public static final int p_mode_item_title = R.id.p_mode_item_title;
        public static final int p_mode_title_bar = R.id.p_mode_title_bar;
        public static final int p_opti_item_handle_title = R.id.p_opti_item_handle_title;
        public static final int pic_detail = R.id.pic_detail;
        public static final int power_level_text = R.id.power_level_text;
        public static final int power_level_view = R.id.power_level_view;
        public static final int power_percent_chart_wrap_layout = R.id.power_percent_chart_wrap_layout;
        public static final int power_percent_hour = R.id.power_percent_hour;
        public static final int power_percent_left_text = R.id.power_percent_left_text;
        public static final int power_percent_minite = R.id.power_percent_minite;
        public static final int power_progress = R.id.power_progress;
        public static final int power_rank_fragment = R.id.power_rank_fragment;
        public static final int power_save_mode_run_bottom = R.id.power_save_mode_run_bottom;
        public static final int power_save_mode_run_complete_container = R.id.power_save_mode_run_complete_container;
        public static final int power_save_mode_run_deep_save_container = R.id.power_save_mode_run_deep_save_container;
        public static final int power_save_mode_run_icon = R.id.power_save_mode_run_icon;
        public static final int power_save_mode_run_item_complete = R.id.power_save_mode_run_item_complete;
        public static final int power_save_mode_run_item_run = R.id.power_save_mode_run_item_run;
        public static final int power_save_mode_run_item_text = R.id.power_save_mode_run_item_text;
        public static final int power_save_mode_run_list = R.id.power_save_mode_run_list;
        public static final int power_save_mode_run_wave = R.id.power_save_mode_run_wave;
        public static final int power_save_mode_time_h1 = R.id.power_save_mode_time_h1;
        public static final int power_save_mode_time_h2 = R.id.power_save_mode_time_h2;
        public static final int power_save_mode_time_m1 = R.id.power_save_mode_time_m1;
        public static final int power_save_mode_time_m2 = R.id.power_save_mode_time_m2;
        public static final int power_save_mode_time_s1 = R.id.power_save_mode_time_s1;
        public static final int power_save_mode_time_s2 = R.id.power_save_mode_time_s2;
        public static final int power_usage_detail_cpuduration = R.id.power_usage_detail_cpuduration;
        public static final int power_usage_detail_wakeuptimes = R.id.power_usage_detail_wakeuptimes;
        public static final int power_usage_detail_wakeuptimes_desc = R.id.power_usage_detail_wakeuptimes_desc;
        public static final int power_usage_list_clickable_layout = R.id.power_usage_list_clickable_layout;
        public static final int power_usage_list_expand_layout = R.id.power_usage_list_expand_layout;
        public static final int power_usage_list_more_layout = R.id.power_usage_list_more_layout;
        public static final int power_usage_loading_layout = R.id.power_usage_loading_layout;
        public static final int power_usage_rank_header_layout = R.id.power_usage_rank_header_layout;
        public static final int push_activity_view = R.id.push_activity_view;
        public static final int push_linear_view = R.id.push_linear_view;
        public static final int push_sd_view = R.id.push_sd_view;
        public static final int push_title_progress = R.id.push_title_progress;
        public static final int push_wifi_view = R.id.push_wifi_view;
        public static final int push_wx_view = R.id.push_wx_view;
        public static final int right_root = R.id.right_root;
        public static final int scan_color_bg = R.id.scan_color_bg;
        public static final int scan_cycle = R.id.scan_cycle;
        public static final int scan_gif = R.id.scan_gif;
        public static final int scan_msg_tv = R.id.scan_msg_tv;
        public static final int scan_retry_btn = R.id.scan_retry_btn;
        public static final int scan_retry_root = R.id.scan_retry_root;
        public static final int scan_size = R.id.scan_size;
        public static final int sd_push_title = R.id.sd_push_title;
        public static final int seek_bar_auto_pro = R.id.seek_bar_auto_pro;
        public static final int seekbar = R.id.seekbar;
        public static final int seekbar_checkbox = R.id.seekbar_checkbox;
        public static final int seekbar_icon = R.id.seekbar_icon;
        public static final int seekbar_title = R.id.seekbar_title;
        public static final int selector = R.id.selector;
        public static final int selector_block = R.id.selector_block;
        public static final int selector_click = R.id.selector_click;
        public static final int setting_about = R.id.setting_about;
        public static final int setting_back = R.id.setting_back;
        public static final int setting_feedback = R.id.setting_feedback;
        public static final int setting_permit = R.id.setting_permit;
        public static final int setting_shield = R.id.setting_shield;
        public static final int setting_to_setting = R.id.setting_to_setting;
        public static final int setting_version = R.id.setting_version;
        public static final int sildingFinishLayout = R.id.sildingFinishLayout;
        public static final int size = R.id.size;
        public static final int system_app = R.id.system_app;
        public static final int text_contains_system_apps = R.id.text_contains_system_apps;
        public static final int title_left_root = R.id.title_left_root;
        public static final int to_right_slidetext = R.id.to_right_slidetext;
        public static final int too_much_power_flag = R.id.too_much_power_flag;
        public static final int toolbar_root = R.id.toolbar_root;
        public static final int top_battery_anim_tips = R.id.top_battery_anim_tips;
        public static final int top_battery_container = R.id.top_battery_container;
        public static final int top_battery_container_dispower = R.id.top_battery_container_dispower;
        public static final int top_battery_state = R.id.top_battery_state;
        public static final int tv_power_item_name = R.id.tv_power_item_name;
        public static final int tv_power_item_percent = R.id.tv_power_item_percent;
        public static final int txt_version = R.id.txt_version;
        public static final int unadvise_app_sleep_gridview = R.id.unadvise_app_sleep_gridview;
        public static final int unadvise_app_sleep_wrap_layout = R.id.unadvise_app_sleep_wrap_layout;
        public static final int unadvise_sleep_title2 = R.id.unadvise_sleep_title2;
        public static final int unadvise_sleep_unfold = R.id.unadvise_sleep_unfold;
        public static final int unadvise_sleep_wrap_layout = R.id.unadvise_sleep_wrap_layout;
        public static final int uninstall_app_btn = R.id.uninstall_app_btn;
        public static final int video_back = R.id.video_back;
        public static final int video_clean_tv = R.id.video_clean_tv;
        public static final int video_scan_desc = R.id.video_scan_desc;
        public static final int video_scan_item1 = R.id.video_scan_item1;
        public static final int video_scan_item2 = R.id.video_scan_item2;
        public static final int video_scan_item3 = R.id.video_scan_item3;
        public static final int video_scan_num = R.id.video_scan_num;
        public static final int video_scan_unit = R.id.video_scan_unit;
        public static final int wifi_push_title = R.id.wifi_push_title;
        public static final int wifi_switch = R.id.wifi_switch;
        public static final int wx_clean_notice_ll = R.id.wx_clean_notice_ll;
        public static final int wx_push_desc = R.id.wx_push_desc;
    }

    /**
     * Holds a single drawable id outside DrawableRes2; it is read exactly like the drawables
     * there.
     */
    public static final class ImageRes2 {
        private ImageRes2() {
        }

        public static final int scan = R.drawable.scan;
    }

    /**
     * Integer resource ids, read with Resources.getInteger; like the boolean above, the returned
     * number can vary with the resource qualifiers while the id stays fixed.
     */
    public static final class IntegerId {
        private IntegerId() {
        }

        public static final int default_circle_indicator_orientation = R.integer.default_circle_indicator_orientation;
    }

    /**
     * Layout resource ids, the kind passed to setContentView or LayoutInflater.inflate to build a
     * view tree.
     */
    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        public static final int activity_antivirus = R.layout.activity_antivirus;
        public static final int activity_atuo_scan_end_dialog = R.layout.activity_atuo_scan_end_dialog;
        public static final int activity_auto_scan_dialog = R.layout.activity_auto_scan_dialog;
        public static final int activity_long_notice_clean = R.layout.activity_long_notice_clean;
        public static final int activity_notice_setting = R.layout.activity_notice_setting;
        public static final int activity_optimize_select = R.layout.activity_optimize_select;
        public static final int activity_push_clean = R.layout.activity_push_clean;
        public static final int activity_refresh_install = R.layout.activity_refresh_install;
        public static final int activity_setting_clean = R.layout.activity_setting_clean;
        public static final int activity_small_video_scan = R.layout.activity_small_video_scan;
        public static final int charge_main_center_view = R.layout.charge_main_center_view;
        public static final int charge_top_battery = R.layout.charge_top_battery;
        public static final int clear_sdk_trash_clear_dialog_item_detail = R.layout.clear_sdk_trash_clear_dialog_item_detail;
        public static final int dialog_mem_clean = R.layout.dialog_mem_clean;
        public static final int fragment_m_content = R.layout.fragment_m_content;
        public static final int gallery_item = R.layout.gallery_item;
        public static final int gallery_item_root = R.layout.gallery_item_root;
        public static final int gallery_root = R.layout.gallery_root;
        public static final int gallery_title_root = R.layout.gallery_title_root;
        public static final int item_advise_app_layout = R.layout.item_advise_app_layout;
        public static final int notification_push_view_sd = R.layout.notification_push_view_sd;
        public static final int notification_push_view_wifi = R.layout.notification_push_view_wifi;
        public static final int notification_push_view_wx = R.layout.notification_push_view_wx;
        public static final int p_dialog_mode_item_view = R.layout.p_dialog_mode_item_view;
        public static final int p_dialog_mode_list_item_view = R.layout.p_dialog_mode_list_item_view;
        public static final int p_mode_item_multi = R.layout.p_mode_item_multi;
        public static final int p_mode_item_seekbar = R.layout.p_mode_item_seekbar;
        public static final int p_mode_item_swith = R.layout.p_mode_item_swith;
        public static final int p_power_usage_rank_more_item = R.layout.p_power_usage_rank_more_item;
        public static final int power_save_mode_run_fragment = R.layout.power_save_mode_run_fragment;
        public static final int power_save_mode_run_fragment_item = R.layout.power_save_mode_run_fragment_item;
        public static final int power_usage_rank_app_item = R.layout.power_usage_rank_app_item;
        public static final int scan_content = R.layout.scan_content;
        public static final int setting_pop = R.layout.setting_pop;
        public static final int settingactivity_clean = R.layout.settingactivity_clean;
    }

    /**
     * Raw resource ids; a raw resource is stored as an untouched file, opened as a stream with
     * Resources.openRawResource.
     */
    public static final class RawRes2 {
        private RawRes2() {
        }

        public static final int alert = R.raw.alert;
    }

    /**
     * String resource ids, read with getString; strings that take format arguments need the extra
     * arguments passed to getString, and nothing in this class says which ones do.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int ad_switcher_title = R.string.ad_switcher_title;
        /**
         * Copies R.string.app_name, a different id from IdRes2.app_name, which copies R.id.
         */
        public static final int app_name = R.string.app_name;
        public static final int back = R.string.back;
        public static final int browsing_short_video_cache = R.string.browsing_short_video_cache;
        public static final int charge_switch_title = R.string.charge_switch_title;
        public static final int clean_sdk_warn_clear_tips = R.string.clean_sdk_warn_clear_tips;
        public static final int clean_sdk_warn_clear_tips2 = R.string.clean_sdk_warn_clear_tips2;
        public static final int clean_sdk_warn_clear_tips3 = R.string.clean_sdk_warn_clear_tips3;
        public static final int clean_sdk_warn_clear_tips4 = R.string.clean_sdk_warn_clear_tips4;
        public static final int clear_sdk_dialog_btn_dir = R.string.clear_sdk_dialog_btn_dir;
        public static final int clear_sdk_dialog_checkbox_apk = R.string.clear_sdk_dialog_checkbox_apk;
        public static final int clear_sdk_dialog_checkbox_cache = R.string.clear_sdk_dialog_checkbox_cache;
        public static final int clear_sdk_dialog_checkbox_uninstalled = R.string.clear_sdk_dialog_checkbox_uninstalled;
        public static final int clear_sdk_dialog_uninstalled_chinese_comma = R.string.clear_sdk_dialog_uninstalled_chinese_comma;
        public static final int clear_sdk_dialog_uninstalled_chinese_period = R.string.clear_sdk_dialog_uninstalled_chinese_period;
        public static final int clear_sdk_manual_clear = R.string.clear_sdk_manual_clear;
        public static final int clear_sdk_memroy_used = R.string.clear_sdk_memroy_used;
        public static final int clear_sdk_open = R.string.clear_sdk_open;
        public static final int clear_sdk_paly = R.string.clear_sdk_paly;
        /**
         * The same R.string field is copied again in clear_sdk_string, as are the apk, bigfile,
         * data, memory, system and uninstalled trash strings below, so either group's field yields
         * the same text.
         */
        public static final int clear_sdk_trash_adplugin = R.string.clear_sdk_trash_adplugin;
        public static final int clear_sdk_trash_apk = R.string.clear_sdk_trash_apk;
        public static final int clear_sdk_trash_bigfile = R.string.clear_sdk_trash_bigfile;
        public static final int clear_sdk_trash_count = R.string.clear_sdk_trash_count;
        public static final int clear_sdk_trash_data = R.string.clear_sdk_trash_data;
        public static final int clear_sdk_trash_media_dialog_summary = R.string.clear_sdk_trash_media_dialog_summary;
        public static final int clear_sdk_trash_memory = R.string.clear_sdk_trash_memory;
        public static final int clear_sdk_trash_path = R.string.clear_sdk_trash_path;
        public static final int clear_sdk_trash_size = R.string.clear_sdk_trash_size;
        public static final int clear_sdk_trash_system = R.string.clear_sdk_trash_system;
        public static final int clear_sdk_trash_system_app_cache = R.string.clear_sdk_trash_system_app_cache;
        public static final int clear_sdk_trash_uninstalled = R.string.clear_sdk_trash_uninstalled;
        public static final int clear_sdk_whitelist_cache_add_success = R.string.clear_sdk_whitelist_cache_add_success;
        public static final int clear_sdk_whitelist_cache_remove_success = R.string.clear_sdk_whitelist_cache_remove_success;
        public static final int clear_sdk_whitelist_path_add_success = R.string.clear_sdk_whitelist_path_add_success;
        public static final int clear_sdk_whitelist_path_remove_success = R.string.clear_sdk_whitelist_path_remove_success;
        public static final int clear_sdk_whitelist_process_add_success = R.string.clear_sdk_whitelist_process_add_success;
        public static final int clear_sdk_whitelist_process_remove_success = R.string.clear_sdk_whitelist_process_remove_success;
        public static final int clear_sdk_whitelist_uninstalled_add_success = R.string.clear_sdk_whitelist_uninstalled_add_success;
        public static final int clear_sdk_whitelist_uninstalled_remove_success = R.string.clear_sdk_whitelist_uninstalled_remove_success;
        public static final int common_close = R.string.common_close;
        public static final int common_selected = R.string.common_selected;
        public static final int common_unselected = R.string.common_unselected;
        public static final int delete = R.string.delete;
        public static final int delete_with_size = R.string.delete_with_size;
        public static final int find_more_garbage_cache = R.string.find_more_garbage_cache;
        public static final int gallery_page_img_warning_title = R.string.gallery_page_img_warning_title;
        public static final int garbage_cache = R.string.garbage_cache;
        public static final int image_detail_dialog_title = R.string.image_detail_dialog_title;
        public static final int mandian_switch_title = R.string.mandian_switch_title;
        public static final int mandian_toast = R.string.mandian_toast;
        public static final int no_sleep_app_tip = R.string.no_sleep_app_tip;
        public static final int one_key_sleep_btn = R.string.one_key_sleep_btn;
        public static final int p_dialog_title_sc = R.string.p_dialog_title_sc;
        public static final int p_dialog_title_vb = R.string.p_dialog_title_vb;
        public static final int pic_detail_title = R.string.pic_detail_title;
        public static final int power_percent_left_text1 = R.string.power_percent_left_text1;
        public static final int power_save_mode_best_text1 = R.string.power_save_mode_best_text1;
        public static final int power_save_mode_best_text2 = R.string.power_save_mode_best_text2;
        public static final int power_save_mode_best_text3 = R.string.power_save_mode_best_text3;
        public static final int power_save_mode_best_text4 = R.string.power_save_mode_best_text4;
        public static final int power_save_mode_best_text5 = R.string.power_save_mode_best_text5;
        public static final int power_save_mode_best_text6 = R.string.power_save_mode_best_text6;
        public static final int power_save_mode_best_text7 = R.string.power_save_mode_best_text7;
        public static final int power_save_mode_best_text8 = R.string.power_save_mode_best_text8;
        public static final int power_save_mode_diy = R.string.power_save_mode_diy;
        public static final int power_save_mode_smart_text1 = R.string.power_save_mode_smart_text1;
        public static final int power_save_mode_smart_text2 = R.string.power_save_mode_smart_text2;
        public static final int power_save_mode_smart_text3 = R.string.power_save_mode_smart_text3;
        public static final int power_save_mode_smart_text4 = R.string.power_save_mode_smart_text4;
        public static final int power_save_mode_smart_text5 = R.string.power_save_mode_smart_text5;
        public static final int power_save_mode_smart_text6 = R.string.power_save_mode_smart_text6;
        public static final int power_save_mode_smart_text7 = R.string.power_save_mode_smart_text7;
        public static final int scan_recycle_status_text = R.string.scan_recycle_status_text;
        public static final int scan_zero_text = R.string.scan_zero_text;
        public static final int select_sleep_app_below_text1 = R.string.select_sleep_app_below_text1;
        public static final int select_sleep_app_below_text2 = R.string.select_sleep_app_below_text2;
        public static final int select_sleep_app_below_text3 = R.string.select_sleep_app_below_text3;
        public static final int select_sleep_app_below_text4 = R.string.select_sleep_app_below_text4;
        public static final int short_video_file = R.string.short_video_file;
        public static final int sleep_app_title2 = R.string.sleep_app_title2;
        public static final int title_big_pic = R.string.title_big_pic;
        public static final int title_small_pic = R.string.title_small_pic;
        public static final int unsleep_app_title2 = R.string.unsleep_app_title2;
        public static final int wifi_switcher = R.string.wifi_switcher;
    }

    /**
     * Styleable ids come in two parts: an int array listing the attributes a view reads, and one
     * index per attribute into that array; the array goes to obtainStyledAttributes, and the
     * indexes are used on the TypedArray it returns.
     */
    public static final class StyleableId {
        private StyleableId() {
        }

        /**
         * Assigning an array copies the reference, not the elements, so this field and
         * R.styleable.pageIndicator are one array object, and a write into either is seen through
         * both.
         */
        public static final int[] pageIndicator = R.styleable.pageIndicator;
        /**
         * An index into the pageIndicator array, not a resource id; for example
         * typedArray.getBoolean(pageIndicator_indicator_centered, fallback) reads that attribute,
         * and the fallback applies when the layout or style leaves it unset.
         */
        public static final int pageIndicator_indicator_centered = R.styleable.pageIndicator_indicator_centered;
        public static final int pageIndicator_indicator_fillColor = R.styleable.pageIndicator_indicator_fillColor;
        public static final int pageIndicator_indicator_radius = R.styleable.pageIndicator_indicator_radius;
        public static final int pageIndicator_indicator_snap = R.styleable.pageIndicator_indicator_snap;
        public static final int pageIndicator_indicator_spacing = R.styleable.pageIndicator_indicator_spacing;
        public static final int pageIndicator_indicator_strokeColor = R.styleable.pageIndicator_indicator_strokeColor;
        public static final int pageIndicator_indicator_strokeWidth = R.styleable.pageIndicator_indicator_strokeWidth;
    }

    /**
     * Three more styleables, each written as its attribute array followed by that array's indexes;
     * an index only has meaning with the array of the same prefix, so mixing prefixes reads the
     * wrong attribute or falls outside the array.
     */
    public static final class StyleableRes2 {
        private StyleableRes2() {
        }

        public static final int[] CalendarFortuneItemView = R.styleable.CalendarFortuneItemView;
        public static final int CalendarFortuneItemView_icon_height = R.styleable.CalendarFortuneItemView_icon_height;
        public static final int CalendarFortuneItemView_icon_src = R.styleable.CalendarFortuneItemView_icon_src;
        public static final int CalendarFortuneItemView_icon_width = R.styleable.CalendarFortuneItemView_icon_width;
        public static final int CalendarFortuneItemView_rating_bar_visible = R.styleable.CalendarFortuneItemView_rating_bar_visible;
        public static final int CalendarFortuneItemView_subtitle_visible = R.styleable.CalendarFortuneItemView_subtitle_visible;
        public static final int CalendarFortuneItemView_title = R.styleable.CalendarFortuneItemView_title;
        /**
         * The spelling matches the generated R field exactly, which the initializer requires.
         */
        public static final int[] DisableIntecept = R.styleable.DisableIntecept;
        public static final int DisableIntecept_inteceptMode = R.styleable.DisableIntecept_inteceptMode;
        public static final int[] IndicatorRatingBar = R.styleable.IndicatorRatingBar;
        public static final int IndicatorRatingBar_star_size = R.styleable.IndicatorRatingBar_star_size;
    }

    /**
     * The lowercase class name mirrors R's own nested class names; inside this class R.array is
     * still qualified by R, so the initializer reaches R's array class and not this one.
     */
    public static final class array {
        private array() {
        }

        public static final int clear_sdk_media_find = R.array.clear_sdk_media_find;
    }

    /**
     * A single dimension id kept apart from DimenId, read with the same dimension getters.
     */
    public static final class clear_sdk_dimen {
        private clear_sdk_dimen() {
        }

        public static final int common_font_size_e = R.dimen.common_font_size_e;
    }

    /**
     * Drawable ids for the clear screens' icons, loaded like those in DrawableRes2.
     */
    public static final class clear_sdk_drawable {
        private clear_sdk_drawable() {
        }

        public static final int clear_sdk_icon_ad = R.drawable.clear_sdk_icon_ad;
        public static final int clear_sdk_icon_apk = R.drawable.clear_sdk_icon_apk;
        public static final int clear_sdk_icon_cache = R.drawable.clear_sdk_icon_cache;
        public static final int clear_sdk_icon_file = R.drawable.clear_sdk_icon_file;
        public static final int clear_sdk_icon_menu = R.drawable.clear_sdk_icon_menu;
        public static final int clear_sdk_icon_process = R.drawable.clear_sdk_icon_process;
        public static final int clear_sdk_icon_refresh = R.drawable.clear_sdk_icon_refresh;
        public static final int clear_sdk_icon_system = R.drawable.clear_sdk_icon_system;
        public static final int clear_sdk_icon_uninstalled = R.drawable.clear_sdk_icon_uninstalled;
    }

    /**
     * View ids for the clear screens; back_ll and clean_tv duplicate fields of IdRes2 and hold the
     * same values.
     */
    public static final class clear_sdk_id {
        private clear_sdk_id() {
        }

        public static final int add_whitelist_iv = R.id.add_whitelist_iv;
        /**
         * Equal to IdRes2.back_ll and id2.back_ll, since all copy R.id.back_ll.
         */
        public static final int back_ll = R.id.back_ll;
        public static final int clean_btn = R.id.clean_btn;
        public static final int clean_tv = R.id.clean_tv;
        /**
         * A view id like the others; the name alone does not make the view a progress bar, so the
         * cast at findViewById must match the view type declared in the layout.
         */
        public static final int junk_clear_progress = R.id.junk_clear_progress;
        public static final int ll_clean_anim = R.id.ll_clean_anim;
        public static final int num = R.id.num;
        public static final int refresh_iv = R.id.refresh_iv;
        /**
         * Seven separately named item ids with no array over them; code that walks them in order
         * must list the fields itself.
         */
        public static final int scan_item1 = R.id.scan_item1;
        public static final int scan_item2 = R.id.scan_item2;
        public static final int scan_item3 = R.id.scan_item3;
        public static final int scan_item4 = R.id.scan_item4;
        public static final int scan_item5 = R.id.scan_item5;
        public static final int scan_item6 = R.id.scan_item6;
        public static final int scan_item7 = R.id.scan_item7;
        public static final int scan_list = R.id.scan_list;
        public static final int unit = R.id.unit;
    }

    /**
     * A single layout id for the clear screens, inflated like those in LayoutRes2.
     */
    public static final class clear_sdk_layout {
        private clear_sdk_layout() {
        }

        public static final int clear_sdk_trash_all_clear = R.layout.clear_sdk_trash_all_clear;
    }

    /**
     * String ids for the clear screens; seven of them repeat fields of StringRes2 and, copying the
     * same R.string fields, yield the same text.
     */
    public static final class clear_sdk_string {
        private clear_sdk_string() {
        }

        public static final int clear_sdk_cancel_scan = R.string.clear_sdk_cancel_scan;
        public static final int clear_sdk_clear_trash = R.string.clear_sdk_clear_trash;
        public static final int clear_sdk_conntiue_scan = R.string.clear_sdk_conntiue_scan;
        public static final int clear_sdk_please_selected_trash = R.string.clear_sdk_please_selected_trash;
        public static final int clear_sdk_scanning = R.string.clear_sdk_scanning;
        public static final int clear_sdk_stop_scan = R.string.clear_sdk_stop_scan;
        public static final int clear_sdk_stop_scan_tips = R.string.clear_sdk_stop_scan_tips;
        /**
         * Equal to StringRes2.clear_sdk_trash_adplugin, since both copy the same R.string field.
         */
        public static final int clear_sdk_trash_adplugin = R.string.clear_sdk_trash_adplugin;
        public static final int clear_sdk_trash_apk = R.string.clear_sdk_trash_apk;
        public static final int clear_sdk_trash_bigfile = R.string.clear_sdk_trash_bigfile;
        public static final int clear_sdk_trash_cache = R.string.clear_sdk_trash_cache;
        public static final int clear_sdk_trash_clear = R.string.clear_sdk_trash_clear;
        public static final int clear_sdk_trash_data = R.string.clear_sdk_trash_data;
        public static final int clear_sdk_trash_memory = R.string.clear_sdk_trash_memory;
        public static final int clear_sdk_trash_system = R.string.clear_sdk_trash_system;
        public static final int clear_sdk_trash_uninstalled = R.string.clear_sdk_trash_uninstalled;
        public static final int clear_sdk_whitelist_apk = R.string.clear_sdk_whitelist_apk;
        public static final int clear_sdk_whitelist_cache = R.string.clear_sdk_whitelist_cache;
        public static final int clear_sdk_whitelist_uninstalled = R.string.clear_sdk_whitelist_uninstalled;
        public static final int common_menu = R.string.common_menu;
        public static final int common_prompt = R.string.common_prompt;
    }

    /**
     * A style id, passed wherever a style resource is accepted, such as a theme or an animation
     * style setter.
     */
    public static final class clear_sdk_style {
        private clear_sdk_style() {
        }

        /**
         * Style names with dots in the resource files appear in R with underscores, so this field
         * name follows the generated R field rather than the style's name in XML.
         */
        public static final int Animations_PopDownMenu_Right = R.style.Animations_PopDownMenu_Right;
    }

    /**
     * Two drawable ids kept apart from DrawableRes2, used in the same way.
     */
    public static final class drawable2 {
        private drawable2() {
        }

        public static final int gray_btn_bg_shape = R.drawable.gray_btn_bg_shape;
        public static final int red_btn_bg_shape = R.drawable.red_btn_bg_shape;
    }

    /**
     * View ids for a separate set of screens; back_ll and loading repeat fields of IdRes2 and hold
     * the same values.
     */
    public static final class id2 {
        private id2() {
        }

        public static final int ad_container = R.id.ad_container;
        public static final int ad_rl = R.id.ad_rl;
        public static final int auto_start_iv = R.id.auto_start_iv;
        public static final int auto_start_ll = R.id.auto_start_ll;
        /**
         * The third copy of R.id.back_ll, equal to IdRes2.back_ll and clear_sdk_id.back_ll.
         */
        public static final int back_ll = R.id.back_ll;
        public static final int close_iv = R.id.close_iv;
        public static final int fast_iv = R.id.fast_iv;
        public static final int fast_ll = R.id.fast_ll;
        public static final int float_window_iv = R.id.float_window_iv;
        public static final int float_window_ll = R.id.float_window_ll;
        /**
         * Equal to IdRes2.loading, since both copy R.id.loading.
         */
        public static final int loading = R.id.loading;
        public static final int main_ll = R.id.main_ll;
        public static final int notice_iv = R.id.notice_iv;
        public static final int notice_ll = R.id.notice_ll;
        public static final int outer_circle = R.id.outer_circle;
        public static final int per_num_tv = R.id.per_num_tv;
        public static final int splash_container = R.id.splash_container;
        public static final int start_btn = R.id.start_btn;
        public static final int user_pact_cb = R.id.user_pact_cb;
        public static final int user_pact_tv = R.id.user_pact_tv;
    }

    /**
     * Three layout ids kept apart from LayoutRes2, inflated in the same way.
     */
    public static final class layout2 {
        private layout2() {
        }

        public static final int activity_navive_express_ad = R.layout.activity_navive_express_ad;
        public static final int activity_splash = R.layout.activity_splash;
        public static final int activity_unopen_permiss = R.layout.activity_unopen_permiss;
    }

    /**
     * Two string ids kept apart from StringRes2, read with getString like the rest.
     */
    public static final class string2 {
        private string2() {
        }

        public static final int pact = R.string.pact;
        public static final int user_noagree_pact = R.string.user_noagree_pact;
    }
}
