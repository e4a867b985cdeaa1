package com.belrinex.cleanmaster.plugin.clean;

/**
 * The plugin's resource ids, grouped by kind under the names its screens use.
 * Every field is the value of the matching R field, so each is a compile-time constant.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class BoolRes {
        private BoolRes() {
        }

        public static final int default_circle_indicator_centered = R.bool.default_circle_indicator_centered;
        public static final int default_circle_indicator_snap = R.bool.default_circle_indicator_snap;
    }

    public static final class ColorRes2 {
        private ColorRes2() {
        }

        public static final int ColorTransparent = R.color.ColorTransparent;
        public static final int black_2b2f37 = R.color.black_2b2f37;
        public static final int calendar_default_black = R.color.calendar_default_black;
        public static final int calendar_default_blue = R.color.calendar_default_blue;
        public static final int calendar_default_grey_light = R.color.calendar_default_grey_light;
        public static final int calendar_default_grey_primary = R.color.calendar_default_grey_primary;
        public static final int calendar_default_red_light = R.color.calendar_default_red_light;
        public static final int calendar_default_red_primary = R.color.calendar_default_red_primary;
        public static final int calendar_default_white = R.color.calendar_default_white;
        public static final int colorWhite = R.color.colorWhite;
        public static final int default_circle_indicator_fill_color = R.color.default_circle_indicator_fill_color;
        public static final int default_circle_indicator_stroke_color = R.color.default_circle_indicator_stroke_color;
        public static final int fbutton_default_color = R.color.fbutton_default_color;
        public static final int fbutton_default_shadow_color = R.color.fbutton_default_shadow_color;
        public static final int orange_color2 = R.color.orange_color2;
        public static final int partial_transparent_black = R.color.partial_transparent_black;
        public static final int text_gray_color = R.color.text_gray_color;
        public static final int toumin = R.color.toumin;
        public static final int weather_text_black = R.color.weather_text_black;
    }

    public static final class Dimen {
        private Dimen() {
        }

        public static final int common_dialog_circle_height = R.dimen.common_dialog_circle_height;
        public static final int common_dialog_top_img_height = R.dimen.common_dialog_top_img_height;
        public static final int cpb_btn_stroke_width = R.dimen.cpb_btn_stroke_width;
        public static final int default_circle_indicator_radius = R.dimen.default_circle_indicator_radius;
        public static final int default_circle_indicator_spacing = R.dimen.default_circle_indicator_spacing;
        public static final int default_circle_indicator_stroke_width = R.dimen.default_circle_indicator_stroke_width;
        public static final int fbutton_default_conner_radius = R.dimen.fbutton_default_conner_radius;
        public static final int fbutton_default_shadow_height = R.dimen.fbutton_default_shadow_height;
        public static final int oval_drawable_shadow_height = R.dimen.oval_drawable_shadow_height;
        public static final int select_asset_dialog_height = R.dimen.select_asset_dialog_height;
        public static final int simple_dialog_width = R.dimen.simple_dialog_width;
    }

    public static final class Drawable {
        private Drawable() {
        }

        public static final int weather_notice_bg = R.drawable.weather_notice_bg;
    }

    public static final class Drawable2 {
        private Drawable2() {
        }

        public static final int battery_fuhao_able = R.drawable.battery_fuhao_able;
        public static final int battery_fuhao_disable = R.drawable.battery_fuhao_disable;
        public static final int battery_mid_able = R.drawable.battery_mid_able;
        public static final int battery_mid_disable = R.drawable.battery_mid_disable;
        public static final int battery_right_able = R.drawable.battery_right_able;
        public static final int battery_right_disable = R.drawable.battery_right_disable;
        public static final int black_day_background = R.drawable.black_day_background;
        public static final int blue_btn_bg_shape = R.drawable.blue_btn_bg_shape;
        public static final int cb_no = R.drawable.cb_no;
        public static final int cb_yes_day = R.drawable.cb_yes_day;
        public static final int cpb_background = R.drawable.cpb_background;
        public static final int ic_add = R.drawable.ic_add;
        public static final int ic_location_white = R.drawable.ic_location_white;
        public static final int img_fortune_career = R.drawable.img_fortune_career;
        public static final int img_fortune_love = R.drawable.img_fortune_love;
        public static final int img_fortune_wealth = R.drawable.img_fortune_wealth;
        public static final int img_zodiac_best_couple = R.drawable.img_zodiac_best_couple;
        public static final int img_zodiac_lucky_color = R.drawable.img_zodiac_lucky_color;
        public static final int img_zodiac_property = R.drawable.img_zodiac_property;
        public static final int notiflogo = R.drawable.notiflogo;
        public static final int pullout_setting_off_btn = R.drawable.pullout_setting_off_btn;
        public static final int pullout_setting_on_btn = R.drawable.pullout_setting_on_btn;
        public static final int push_icon_haodian = R.drawable.push_icon_haodian;
        public static final int push_icon_wifi = R.drawable.push_icon_wifi;
        public static final int push_icon_wx = R.drawable.push_icon_wx;
        public static final int selector_red = R.drawable.selector_red;
        public static final int white_day_background = R.drawable.white_day_background;
    }

    public static final class Id {
        private Id() {
        }

        public static final int back_ll = R.id.back_ll;
        public static final int battery_fuhao_left = R.id.battery_fuhao_left;
        public static final int battery_fuhao_right = R.id.battery_fuhao_right;
        public static final int battery_left_text = R.id.battery_left_text;
        public static final int battery_mid_icon = R.id.battery_mid_icon;
        public static final int battery_mid_text = R.id.battery_mid_text;
        public static final int battery_right_icon = R.id.battery_right_icon;
        public static final int battery_right_text = R.id.battery_right_text;
        public static final int btn_add = R.id.btn_add;
        public static final int btn_close = R.id.btn_close;
        public static final int btn_commit = R.id.btn_commit;
        public static final int btn_keep_open = R.id.btn_keep_open;
        public static final int btn_positive = R.id.btn_positive;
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
        public static final int charge_cpt_big_container = R.id.charge_cpt_big_container;
        public static final int charge_ex_viewpager_p1 = R.id.charge_ex_viewpager_p1;
        public static final int charge_main_battery = R.id.charge_main_battery;
        public static final int charge_main_center = R.id.charge_main_center;
        public static final int charge_news_new_container = R.id.charge_news_new_container;
        public static final int charge_news_new_container_two = R.id.charge_news_new_container_two;
        public static final int charge_switch = R.id.charge_switch;
        public static final int charge_top_battery = R.id.charge_top_battery;
        public static final int charge_top_battery_dispower = R.id.charge_top_battery_dispower;
        public static final int charge_top_battery_flash = R.id.charge_top_battery_flash;
        public static final int charge_top_battery_percent = R.id.charge_top_battery_percent;
        public static final int charge_top_battery_percent_dispower = R.id.charge_top_battery_percent_dispower;
        public static final int charge_top_setting = R.id.charge_top_setting;
        public static final int chargescreen_black_mask = R.id.chargescreen_black_mask;
        public static final int chargescreen_button_setting2 = R.id.chargescreen_button_setting2;
        public static final int chargescreen_imageview_background = R.id.chargescreen_imageview_background;
        public static final int check_box_bg = R.id.check_box_bg;
        public static final int checkbox = R.id.checkbox;
        public static final int checkbox_container = R.id.checkbox_container;
        public static final int checkbox_desc = R.id.checkbox_desc;
        public static final int circle_on_oval_shadow = R.id.circle_on_oval_shadow;
        public static final int city_locate_fl = R.id.city_locate_fl;
        public static final int city_locate_search = R.id.city_locate_search;
        public static final int cl_title = R.id.cl_title;
        public static final int clean_end_title = R.id.clean_end_title;
        public static final int close_iv = R.id.close_iv;
        public static final int common_dialog_btn_desc = R.id.common_dialog_btn_desc;
        public static final int common_dialog_center_space = R.id.common_dialog_center_space;
        public static final int common_dialog_content = R.id.common_dialog_content;
        public static final int common_dialog_content_scroll = R.id.common_dialog_content_scroll;
        public static final int common_dialog_negative_btn = R.id.common_dialog_negative_btn;
        public static final int common_dialog_positive_btn = R.id.common_dialog_positive_btn;
        public static final int common_dialog_title = R.id.common_dialog_title;
        public static final int common_ll_right = R.id.common_ll_right;
        public static final int common_loading_layout = R.id.common_loading_layout;
        public static final int common_refresh_retry = R.id.common_refresh_retry;
        public static final int common_refresh_retry_content = R.id.common_refresh_retry_content;
        public static final int common_retry_layout = R.id.common_retry_layout;
        public static final int common_tv_summary = R.id.common_tv_summary;
        public static final int common_tv_title = R.id.common_tv_title;
        public static final int container_ad = R.id.container_ad;
        public static final int container_dialog = R.id.container_dialog;
        public static final int content_rl = R.id.content_rl;
        public static final int custom_dialog_content = R.id.custom_dialog_content;
        public static final int date = R.id.date;
        public static final int fl_guide = R.id.fl_guide;
        public static final int fortune_item_aiqing = R.id.fortune_item_aiqing;
        public static final int fortune_item_caifu = R.id.fortune_item_caifu;
        public static final int fortune_item_shiye = R.id.fortune_item_shiye;
        public static final int fortune_item_supei = R.id.fortune_item_supei;
        public static final int fortune_item_xingyun = R.id.fortune_item_xingyun;
        public static final int fortune_item_zhengti = R.id.fortune_item_zhengti;
        public static final int fortune_layout = R.id.fortune_layout;
        public static final int fortune_rating = R.id.fortune_rating;
        public static final int fortune_right_bg = R.id.fortune_right_bg;
        public static final int fortune_tab_layout = R.id.fortune_tab_layout;
        public static final int fortune_title = R.id.fortune_title;
        public static final int fortune_value = R.id.fortune_value;
        public static final int fortune_vp = R.id.fortune_vp;
        public static final int fragment_container = R.id.fragment_container;
        public static final int header_back_to_weather = R.id.header_back_to_weather;
        public static final int ic_close = R.id.ic_close;
        public static final int icon_add_city = R.id.icon_add_city;
        public static final int icon_fake = R.id.icon_fake;
        public static final int image = R.id.image;
        public static final int img_web_icon_go_top = R.id.img_web_icon_go_top;
        public static final int indicator_view = R.id.indicator_view;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_setting = R.id.iv_setting;
        public static final int iv_shengdian = R.id.iv_shengdian;
        public static final int iv_switch_btn = R.id.iv_switch_btn;
        public static final int main_center_re = R.id.main_center_re;
        public static final int main_center_re_dispower = R.id.main_center_re_dispower;
        public static final int main_center_topmove = R.id.main_center_topmove;
        public static final int mandian_switch = R.id.mandian_switch;
        public static final int message = R.id.message;
        public static final int msg_tv = R.id.msg_tv;
        public static final int news_switch = R.id.news_switch;
        public static final int notif_cb = R.id.notif_cb;
        public static final int oval_shadow = R.id.oval_shadow;
        public static final int permission_iv = R.id.permission_iv;
        public static final int push_sd_view = R.id.push_sd_view;
        public static final int push_wifi_view = R.id.push_wifi_view;
        public static final int push_wx_view = R.id.push_wx_view;
        public static final int recycler_view = R.id.recycler_view;
        public static final int rl_pulloutad_root = R.id.rl_pulloutad_root;
        public static final int rl_title = R.id.rl_title;
        public static final int root = R.id.root;
        public static final int scroll_weather = R.id.scroll_weather;
        public static final int sd_push_desc = R.id.sd_push_desc;
        public static final int sd_push_icon = R.id.sd_push_icon;
        public static final int sd_push_title = R.id.sd_push_title;
        public static final int setting_back = R.id.setting_back;
        public static final int setting_desc = R.id.setting_desc;
        public static final int setting_iv = R.id.setting_iv;
        public static final int temperature = R.id.temperature;
        public static final int title = R.id.title;
        public static final int title_bar = R.id.title_bar;
        public static final int to_right_slidetext = R.id.to_right_slidetext;
        public static final int top_battery_anim_tips = R.id.top_battery_anim_tips;
        public static final int top_battery_container = R.id.top_battery_container;
        public static final int top_battery_container_dispower = R.id.top_battery_container_dispower;
        public static final int top_battery_state = R.id.top_battery_state;
        public static final int top_img_and_oval = R.id.top_img_and_oval;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_fake_content = R.id.tv_fake_content;
        public static final int tv_fake_title = R.id.tv_fake_title;
        public static final int tv_location = R.id.tv_location;
        public static final int tv_remaining_capacity = R.id.tv_remaining_capacity;
        public static final int tv_remaining_time = R.id.tv_remaining_time;
        public static final int update_dialog_top_imageview = R.id.update_dialog_top_imageview;
        public static final int use_tv = R.id.use_tv;
        public static final int viewpager_indicator = R.id.viewpager_indicator;
        public static final int vp_city_weather = R.id.vp_city_weather;
        public static final int weather_ad_container = R.id.weather_ad_container;
        public static final int weather_air_quality_icon = R.id.weather_air_quality_icon;
        public static final int weather_change = R.id.weather_change;
        public static final int weather_icon = R.id.weather_icon;
        public static final int web_loading_view = R.id.web_loading_view;
        public static final int webviewcontainer = R.id.webviewcontainer;
        public static final int week_of_day = R.id.week_of_day;
        public static final int wifi_push_desc = R.id.wifi_push_desc;
        public static final int wifi_push_icon = R.id.wifi_push_icon;
        public static final int wifi_push_title = R.id.wifi_push_title;
        public static final int wifi_switch = R.id.wifi_switch;
        public static final int wx_push_desc = R.id.wx_push_desc;
        public static final int wx_push_icon = R.id.wx_push_icon;
        public static final int zodiac_ad = R.id.zodiac_ad;
        public static final int zodiac_close = R.id.zodiac_close;
        public static final int zodiac_content = R.id.zodiac_content;
        public static final int zodiac_date = R.id.zodiac_date;
        public static final int zodiac_extra = R.id.zodiac_extra;
        public static final int zodiac_fortune = R.id.zodiac_fortune;
        public static final int zodiac_icon = R.id.zodiac_icon;
        public static final int zodiac_image = R.id.zodiac_image;
        public static final int zodiac_layout = R.id.zodiac_layout;
        public static final int zodiac_property = R.id.zodiac_property;
        public static final int zodiac_title = R.id.zodiac_title;
        public static final int zodiac_title_more = R.id.zodiac_title_more;
    }

    public static final class IntegerRes {
        private IntegerRes() {
        }

        public static final int default_circle_indicator_orientation = R.integer.default_circle_indicator_orientation;
    }

    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        public static final int activity_city_manager = R.layout.activity_city_manager;
        public static final int activity_long_notice = R.layout.activity_long_notice;
        public static final int activity_pullout_remind = R.layout.activity_pullout_remind;
        public static final int activity_pullout_setting = R.layout.activity_pullout_setting;
        public static final int activity_weather_city_locate = R.layout.activity_weather_city_locate;
        public static final int charge_main_center_view = R.layout.charge_main_center_view;
        public static final int charge_top_battery = R.layout.charge_top_battery;
        public static final int chargeactivity = R.layout.chargeactivity;
        public static final int common_dialog_two = R.layout.common_dialog_two;
        public static final int dialog_check_permission = R.layout.dialog_check_permission;
        public static final int dialog_check_sd = R.layout.dialog_check_sd;
        public static final int dialog_setting_confirm = R.layout.dialog_setting_confirm;
        public static final int dialog_weather_notice = R.layout.dialog_weather_notice;
        public static final int dialog_zodiac = R.layout.dialog_zodiac;
        public static final int fragment_m_content = R.layout.fragment_m_content;
        public static final int fragment_weather = R.layout.fragment_weather;
        public static final int item_dialog_zodiac = R.layout.item_dialog_zodiac;
        public static final int layout_fake_notification = R.layout.layout_fake_notification;
        public static final int layout_single_line_weather = R.layout.layout_single_line_weather;
        public static final int life_news = R.layout.life_news;
        public static final int notification_push_view_sd = R.layout.notification_push_view_sd;
        public static final int notification_push_view_wifi = R.layout.notification_push_view_wifi;
        public static final int notification_push_view_wx = R.layout.notification_push_view_wx;
        public static final int popup_zodiac_listview = R.layout.popup_zodiac_listview;
        public static final int setting_pop = R.layout.setting_pop;
        public static final int settingactivity = R.layout.settingactivity;
        public static final int view_calendar_zodiac_view = R.layout.view_calendar_zodiac_view;
        public static final int view_zidiac_fortune = R.layout.view_zidiac_fortune;
        public static final int webview_fragment = R.layout.webview_fragment;
    }

    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int accessability_dialog_message = R.string.accessability_dialog_message;
        public static final int ad_switcher_title = R.string.ad_switcher_title;
        public static final int calendar_date_picker_btn_cancel = R.string.calendar_date_picker_btn_cancel;
        public static final int calendar_date_picker_btn_ok = R.string.calendar_date_picker_btn_ok;
        public static final int calendar_fortune_item_aiqing = R.string.calendar_fortune_item_aiqing;
        public static final int calendar_fortune_item_caifu = R.string.calendar_fortune_item_caifu;
        public static final int calendar_fortune_item_shiye = R.string.calendar_fortune_item_shiye;
        public static final int calendar_zodiac_tab_item_aiqing = R.string.calendar_zodiac_tab_item_aiqing;
        public static final int calendar_zodiac_tab_item_caifu = R.string.calendar_zodiac_tab_item_caifu;
        public static final int calendar_zodiac_tab_item_shiye = R.string.calendar_zodiac_tab_item_shiye;
        public static final int calendar_zodiac_tab_item_zhengti = R.string.calendar_zodiac_tab_item_zhengti;
        public static final int charge_switch_title = R.string.charge_switch_title;
        public static final int city_locating = R.string.city_locating;
        public static final int clear_sdk_trash_adplugin = R.string.clear_sdk_trash_adplugin;
        public static final int clear_sdk_trash_apk = R.string.clear_sdk_trash_apk;
        public static final int clear_sdk_trash_bigfile = R.string.clear_sdk_trash_bigfile;
        public static final int clear_sdk_trash_data = R.string.clear_sdk_trash_data;
        public static final int clear_sdk_trash_memory = R.string.clear_sdk_trash_memory;
        public static final int clear_sdk_trash_system = R.string.clear_sdk_trash_system;
        public static final int clear_sdk_trash_uninstalled = R.string.clear_sdk_trash_uninstalled;
        public static final int is_loading = R.string.is_loading;
        public static final int mandian_switch_title = R.string.mandian_switch_title;
        public static final int mandian_toast = R.string.mandian_toast;
        public static final int notification_app_name = R.string.notification_app_name;
        public static final int pullout_capacity_tip = R.string.pullout_capacity_tip;
        public static final int pullout_high_tip = R.string.pullout_high_tip;
        public static final int pullout_low_tip = R.string.pullout_low_tip;
        public static final int pullout_remain_time_tip = R.string.pullout_remain_time_tip;
        public static final int push_sd_desc = R.string.push_sd_desc;
        public static final int push_wifi_desc = R.string.push_wifi_desc;
        public static final int use_suggestions = R.string.use_suggestions;
        public static final int wifi_switcher = R.string.wifi_switcher;
        public static final int zodiac_best_couple = R.string.zodiac_best_couple;
        public static final int zodiac_info_request_failed = R.string.zodiac_info_request_failed;
        public static final int zodiac_lucky_color = R.string.zodiac_lucky_color;
        public static final int zodiac_name_aquarius = R.string.zodiac_name_aquarius;
        public static final int zodiac_name_aries = R.string.zodiac_name_aries;
        public static final int zodiac_name_cancer = R.string.zodiac_name_cancer;
        public static final int zodiac_name_capricorn = R.string.zodiac_name_capricorn;
        public static final int zodiac_name_gemini = R.string.zodiac_name_gemini;
        public static final int zodiac_name_leo = R.string.zodiac_name_leo;
        public static final int zodiac_name_libra = R.string.zodiac_name_libra;
        public static final int zodiac_name_pisces = R.string.zodiac_name_pisces;
        public static final int zodiac_name_sagittarius = R.string.zodiac_name_sagittarius;
        public static final int zodiac_name_scorpio = R.string.zodiac_name_scorpio;
        public static final int zodiac_name_taurus = R.string.zodiac_name_taurus;
        public static final int zodiac_name_virgo = R.string.zodiac_name_virgo;
        public static final int zodiac_property = R.string.zodiac_property;
        public static final int zodiac_property_dust = R.string.zodiac_property_dust;
        public static final int zodiac_property_fire = R.string.zodiac_property_fire;
        public static final int zodiac_property_water = R.string.zodiac_property_water;
        public static final int zodiac_property_wind = R.string.zodiac_property_wind;
    }

    public static final class Style {
        private Style() {
        }

        public static final int ActionToastDialogStyle = R.style.ActionToastDialogStyle;
        public static final int NoAnimation_NoWindowAnimation = R.style.NoAnimation_NoWindowAnimation;
        public static final int bottom_in_dialog_style = R.style.bottom_in_dialog_style;
        public static final int bottom_in_dialog_theme = R.style.bottom_in_dialog_theme;
    }

    public static final class StyleableRes {
        private StyleableRes() {
        }

        public static final int[] CalendarFortuneItemView = R.styleable.CalendarFortuneItemView;
        public static final int CalendarFortuneItemView_icon_height = R.styleable.CalendarFortuneItemView_icon_height;
        public static final int CalendarFortuneItemView_icon_src = R.styleable.CalendarFortuneItemView_icon_src;
        public static final int CalendarFortuneItemView_icon_width = R.styleable.CalendarFortuneItemView_icon_width;
        public static final int CalendarFortuneItemView_rating_bar_visible = R.styleable.CalendarFortuneItemView_rating_bar_visible;
        public static final int CalendarFortuneItemView_subtitle_visible = R.styleable.CalendarFortuneItemView_subtitle_visible;
        public static final int CalendarFortuneItemView_title = R.styleable.CalendarFortuneItemView_title;
        public static final int[] FButton = R.styleable.FButton;
        public static final int FButton_BorderColor = R.styleable.FButton_BorderColor;
        public static final int FButton_BorderWidth = R.styleable.FButton_BorderWidth;
        public static final int FButton_buttonColor = R.styleable.FButton_buttonColor;
        public static final int FButton_buttonHollow = R.styleable.FButton_buttonHollow;
        public static final int FButton_buttonState = R.styleable.FButton_buttonState;
        public static final int FButton_buttonState2Color = R.styleable.FButton_buttonState2Color;
        public static final int FButton_buttonState3Color = R.styleable.FButton_buttonState3Color;
        public static final int FButton_cornerRadius = R.styleable.FButton_cornerRadius;
        public static final int FButton_shadowColor = R.styleable.FButton_shadowColor;
        public static final int FButton_shadowEnabled = R.styleable.FButton_shadowEnabled;
        public static final int FButton_shadowHeight = R.styleable.FButton_shadowHeight;
        public static final int[] MaxSize = R.styleable.MaxSize;
        public static final int MaxSize_maxSize_maxHeight = R.styleable.MaxSize_maxSize_maxHeight;
        public static final int MaxSize_maxSize_maxWidth = R.styleable.MaxSize_maxSize_maxWidth;
        public static final int[] WeatherLineView = R.styleable.WeatherLineView;
        public static final int WeatherLineView_circleColor = R.styleable.WeatherLineView_circleColor;
        public static final int WeatherLineView_circleRadius = R.styleable.WeatherLineView_circleRadius;
        public static final int WeatherLineView_lineColor = R.styleable.WeatherLineView_lineColor;
        public static final int WeatherLineView_lineWidth = R.styleable.WeatherLineView_lineWidth;
        public static final int WeatherLineView_textColor = R.styleable.WeatherLineView_textColor;
        public static final int WeatherLineView_textSize = R.styleable.WeatherLineView_textSize;
        public static final int WeatherLineView_textToCircleDistance = R.styleable.WeatherLineView_textToCircleDistance;
        public static final int[] pageIndicator = R.styleable.pageIndicator;
        public static final int pageIndicator_first_position_tracelate = R.styleable.pageIndicator_first_position_tracelate;
        public static final int pageIndicator_indicator_centered = R.styleable.pageIndicator_indicator_centered;
        public static final int pageIndicator_indicator_fillColor = R.styleable.pageIndicator_indicator_fillColor;
        public static final int pageIndicator_indicator_radius = R.styleable.pageIndicator_indicator_radius;
        public static final int pageIndicator_indicator_snap = R.styleable.pageIndicator_indicator_snap;
        public static final int pageIndicator_indicator_spacing = R.styleable.pageIndicator_indicator_spacing;
        public static final int pageIndicator_indicator_strokeColor = R.styleable.pageIndicator_indicator_strokeColor;
        public static final int pageIndicator_indicator_strokeWidth = R.styleable.pageIndicator_indicator_strokeWidth;
    }

    public static final class color {
        private color() {
        }

        public static final int black_2b2f37 = R.color.black_2b2f37;
        public static final int calendar_default_grey_primary = R.color.calendar_default_grey_primary;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int calendar_item_height = R.dimen.calendar_item_height;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int dialog_bg_shape_4 = R.drawable.dialog_bg_shape_4;
        public static final int ic_rating_start_active = R.drawable.ic_rating_start_active;
        public static final int ic_rating_start_inactive = R.drawable.ic_rating_start_inactive;
    }

    public static final class id {
        private id() {
        }

        public static final int calendar_ad_container = R.id.calendar_ad_container;
        public static final int calendar_ad_layout = R.id.calendar_ad_layout;
        public static final int calendar_footer_container = R.id.calendar_footer_container;
        public static final int calendar_header_view = R.id.calendar_header_view;
        public static final int calendar_lunar_detail_layout = R.id.calendar_lunar_detail_layout;
        public static final int calendar_lunar_detail_view = R.id.calendar_lunar_detail_view;
        public static final int calendar_scroller_view = R.id.calendar_scroller_view;
        public static final int calendar_view = R.id.calendar_view;
        public static final int calendar_zodiac_view = R.id.calendar_zodiac_view;
        public static final int city_grid_rv = R.id.city_grid_rv;
        public static final int city_locate_tv = R.id.city_locate_tv;
        public static final int city_search_rv = R.id.city_search_rv;
        public static final int container_ad = R.id.container_ad;
        public static final int iv_air_icon = R.id.iv_air_icon;
        public static final int iv_bg = R.id.iv_bg;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_settings = R.id.iv_settings;
        public static final int iv_weather_icon = R.id.iv_weather_icon;
        public static final int title_bar = R.id.title_bar;
        public static final int tv_air = R.id.tv_air;
        public static final int tv_close_setting = R.id.tv_close_setting;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_feed_back = R.id.tv_feed_back;
        public static final int tv_humidity = R.id.tv_humidity;
        public static final int tv_location = R.id.tv_location;
        public static final int tv_temperature = R.id.tv_temperature;
        public static final int tv_weather_desc = R.id.tv_weather_desc;
        public static final int tv_wind = R.id.tv_wind;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_local_life_news = R.layout.activity_local_life_news;
        public static final int activity_setting_life = R.layout.activity_setting_life;
        public static final int fragment_calendar = R.layout.fragment_calendar;
        public static final int fragment_weather_city_locate = R.layout.fragment_weather_city_locate;
        public static final int fragment_weather_city_locate_search = R.layout.fragment_weather_city_locate_search;
    }

    public static final class raw {
        private raw() {
        }

        public static final int alert = R.raw.alert;
    }

    public static final class string {
        private string() {
        }

        public static final int calendar_scheme_type_holiday = R.string.calendar_scheme_type_holiday;
        public static final int calendar_scheme_type_work_day = R.string.calendar_scheme_type_work_day;
        public static final int calendar_select_zodiac = R.string.calendar_select_zodiac;
        public static final int calendar_select_zodiac_cancel = R.string.calendar_select_zodiac_cancel;
        public static final int life_close = R.string.life_close;
        public static final int life_close_cancel = R.string.life_close_cancel;
        public static final int life_close_leave = R.string.life_close_leave;
        public static final int zodiac_property = R.string.zodiac_property;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] IndicatorRatingBar = R.styleable.IndicatorRatingBar;
        public static final int IndicatorRatingBar_star_size = R.styleable.IndicatorRatingBar_star_size;
    }
}
