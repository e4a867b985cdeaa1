/*
 * Holds integer identifier constants, sorted into four static nested holder classes whose names
 * mark the kind of entry: layouts, views, strings and drawables. There are no methods, instance
 * fields or mutable state, so other code reads the values by qualified name, such as
 * ResourceIds.ViewIds.title. Every field is a public static final int with a literal initializer,
 * so the Java compiler treats each one as a constant and copies its value into the classes that
 * use it. The four groups occupy separate numeric ranges, so no value appears in two groups.
 */
package com.belrinex.cleanmaster.plugin.clean.resources;

/**
 * The outer class declares no constructor, so Java supplies an implicit public no-argument one. An
 * instance has no instance fields, since every member is a static nested class. Because each field
 * below is a compile-time constant, it can serve as a switch case label. Changing a value here
 * does not reach classes already compiled against the old one until they are recompiled.
 */
public final class ResourceIds {

    /**
     * Layout entries span 2131820544 to 2131820854. That is above the whole ViewIds range (highest
     * 2131625355) and below the whole StringIds range (lowest 2132017156), so a value from this
     * group cannot equal a value from any other group here. Names appear in ASCII order and values
     * rise strictly with them, so a new entry placed by name keeps the list sorted only if its
     * number also falls between its neighbours.
     */
    public static final class LayoutIds {
        /**
         * The first run is consecutive. From 2131820544 here to 2131820571 at abc_tooltip the
         * value grows by one per line, giving 28 entries (2131820571 - 2131820544 + 1 = 28), one
         * for each abc_ line.
         */
        public static final int abc_action_bar_title_item = 2131820544;
        public static final int abc_action_bar_up_container = 2131820545;
        public static final int abc_action_menu_item_layout = 2131820546;
        public static final int abc_action_menu_layout = 2131820547;
        public static final int abc_action_mode_bar = 2131820548;
        public static final int abc_action_mode_close_item_material = 2131820549;
        public static final int abc_activity_chooser_view = 2131820550;
        public static final int abc_activity_chooser_view_list_item = 2131820551;
        public static final int abc_alert_dialog_button_bar_material = 2131820552;
        public static final int abc_alert_dialog_material = 2131820553;
        public static final int abc_alert_dialog_title_material = 2131820554;
        public static final int abc_cascading_menu_item_layout = 2131820555;
        public static final int abc_dialog_title_material = 2131820556;
        public static final int abc_expanded_menu_layout = 2131820557;
        public static final int abc_list_menu_item_checkbox = 2131820558;
        public static final int abc_list_menu_item_icon = 2131820559;
        public static final int abc_list_menu_item_layout = 2131820560;
        public static final int abc_list_menu_item_radio = 2131820561;
        public static final int abc_popup_menu_header_item_layout = 2131820562;
        public static final int abc_popup_menu_item_layout = 2131820563;
        public static final int abc_screen_content_include = 2131820564;
        public static final int abc_screen_simple = 2131820565;
        public static final int abc_screen_simple_overlay_action_mode = 2131820566;
        public static final int abc_screen_toolbar = 2131820567;
        public static final int abc_search_dropdown_item_icons_2line = 2131820568;
        public static final int abc_search_view = 2131820569;
        public static final int abc_select_dialog_material = 2131820570;
        public static final int abc_tooltip = 2131820571;
        /**
         * Values jump here from 2131820571 to 2131820798, a step of 227. Later steps are uneven,
         * for example 2131820799 to 2131820803 and 2131820811 to 2131820815. The class only stores
         * the numbers, and nothing in it relies on the runs being contiguous.
         */
        public static final int notification_action = 2131820798;
        public static final int notification_action_tombstone = 2131820799;
        public static final int notification_push_view_sd = 2131820803;
        public static final int notification_push_view_wifi = 2131820804;
        public static final int notification_push_view_wx = 2131820805;
        public static final int notification_template_custom_big = 2131820810;
        public static final int notification_template_icon_group = 2131820811;
        public static final int notification_template_part_chronometer = 2131820815;
        public static final int notification_template_part_time = 2131820816;
        public static final int notification_view = 2131820817;
        public static final int notification_view_expand = 2131820818;
        /**
         * The three select_dialog_ entries are consecutive, 2131820844 through 2131820846.
         */
        public static final int select_dialog_item_material = 2131820844;
        public static final int select_dialog_multichoice_material = 2131820845;
        public static final int select_dialog_singlechoice_material = 2131820846;
        /**
         * This entry holds the layout group's largest value, 2131820854, which is eight above
         * select_dialog_singlechoice_material (2131820854 - 2131820846 = 8).
         */
        public static final int support_simple_spinner_dropdown_item = 2131820854;
    }

    /**
     * This is the largest group here, spanning 2131623960 (action_bar) to 2131625355
     * (wx_push_icon), entirely below the lowest LayoutIds value, 2131820544. Each value is
     * strictly greater than the one above it, and the names are in ASCII order. In that order an
     * upper-case letter sorts before an underscore, and an underscore before a lower-case letter.
     * That is why listMode precedes list_item and expand_activities_button precedes expanded_menu.
     */
    public static final class ViewIds {
        /**
         * The lines from action_bar to activity_chooser_view_content form one consecutive run of
         * 19 values, 2131623960 through 2131623978 (2131623978 - 2131623960 + 1 = 19).
         */
        public static final int action_bar = 2131623960;
        public static final int action_bar_activity_content = 2131623961;
        public static final int action_bar_container = 2131623962;
        public static final int action_bar_root = 2131623963;
        public static final int action_bar_spinner = 2131623964;
        public static final int action_bar_subtitle = 2131623965;
        public static final int action_bar_title = 2131623966;
        public static final int action_container = 2131623967;
        public static final int action_context_bar = 2131623968;
        public static final int action_divider = 2131623969;
        public static final int action_image = 2131623970;
        public static final int action_menu_divider = 2131623971;
        public static final int action_menu_presenter = 2131623972;
        public static final int action_mode_bar = 2131623973;
        public static final int action_mode_bar_stub = 2131623974;
        public static final int action_mode_close_button = 2131623975;
        public static final int action_text = 2131623976;
        public static final int actions = 2131623977;
        public static final int activity_chooser_view_content = 2131623978;
        /**
         * The run breaks here: add is 2131623998, twenty above activity_chooser_view_content. From
         * this point the steps between neighbours range from 1 up to 227, the largest being
         * between top (2131625059) and uniform (2131625286).
         */
        public static final int add = 2131623998;
        public static final int air_quality = 2131624005;
        public static final int alertTitle = 2131624006;
        public static final int async = 2131624038;
        public static final int bg_bottom = 2131624077;
        public static final int bg_top = 2131624078;
        public static final int blocking = 2131624082;
        public static final int bottom = 2131624084;
        public static final int buttonPanel = 2131624125;
        public static final int checkbox = 2131624208;
        public static final int chinese_ear = 2131624220;
        public static final int chronometer = 2131624221;
        public static final int content = 2131624355;
        public static final int contentPanel = 2131624356;
        public static final int custom = 2131624368;
        public static final int customPanel = 2131624369;
        public static final int date = 2131624371;
        public static final int decor_content_parent = 2131624373;
        public static final int default_activity_button = 2131624374;
        public static final int detail = 2131624385;
        public static final int edit_query = 2131624423;
        public static final int end = 2131624426;
        public static final int expand_activities_button = 2131624434;
        public static final int expanded_menu = 2131624435;
        public static final int forever = 2131624471;
        public static final int group_divider = 2131624502;
        public static final int home = 2131624513;
        public static final int icon = 2131624523;
        public static final int icon_group = 2131624534;
        public static final int image = 2131624540;
        public static final int info = 2131624562;
        public static final int italic = 2131624575;
        public static final int left = 2131624632;
        public static final int line1 = 2131624641;
        public static final int line3 = 2131624642;
        public static final int listMode = 2131624647;
        public static final int list_item = 2131624649;
        public static final int location_weatherInfo = 2131624664;
        public static final int message = 2131624696;
        public static final int multiply = 2131624717;
        public static final int none = 2131624726;
        public static final int normal = 2131624727;
        public static final int notification_background = 2131624738;
        public static final int notification_main_column = 2131624739;
        public static final int notification_main_column_container = 2131624740;
        public static final int parentPanel = 2131624764;
        /**
         * progress_circular and progress_horizontal are adjacent (2131624824, 2131624825). The
         * push_ view entries that follow are not, stepping from 2131624829 to 2131624831 and then
         * 2131624832.
         */
        public static final int progress_circular = 2131624824;
        public static final int progress_horizontal = 2131624825;
        public static final int push_sd_view = 2131624829;
        public static final int push_wifi_view = 2131624831;
        public static final int push_wx_view = 2131624832;
        public static final int radio = 2131624833;
        public static final int right = 2131624849;
        public static final int right_icon = 2131624854;
        public static final int right_side = 2131624857;
        public static final int screen = 2131624900;
        public static final int scrollIndicatorDown = 2131624907;
        public static final int scrollIndicatorUp = 2131624908;
        public static final int scrollView = 2131624909;
        /**
         * The sd_push_, wifi_push_ and wx_push_ entries each come as a small consecutive block.
         * The blocks are 2131624914 to 2131624916 here, 2131625340 to 2131625342 for wifi_push_,
         * and 2131625354 to 2131625355 for wx_push_, which has only desc and icon.
         */
        public static final int sd_push_desc = 2131624914;
        public static final int sd_push_icon = 2131624915;
        public static final int sd_push_title = 2131624916;
        public static final int search_badge = 2131624917;
        public static final int search_bar = 2131624918;
        public static final int search_button = 2131624919;
        public static final int search_close_btn = 2131624922;
        public static final int search_edit_frame = 2131624924;
        public static final int search_go_btn = 2131624925;
        public static final int search_mag_icon = 2131624926;
        public static final int search_plate = 2131624927;
        public static final int search_src_text = 2131624928;
        public static final int search_voice_btn = 2131624929;
        public static final int select_dialog_listview = 2131624939;
        public static final int shortcut = 2131624957;
        public static final int spacer = 2131624971;
        public static final int split_action_bar = 2131624973;
        public static final int src_atop = 2131624976;
        public static final int src_in = 2131624977;
        public static final int src_over = 2131624978;
        public static final int start = 2131624985;
        public static final int submenuarrow = 2131624994;
        public static final int submit_area = 2131624995;
        public static final int tabMode = 2131625010;
        /**
         * The three tag_ entries are consecutive, 2131625013 to 2131625015, with tabMode three
         * below them at 2131625010.
         */
        public static final int tag_transition_group = 2131625013;
        public static final int tag_unhandled_key_event_manager = 2131625014;
        public static final int tag_unhandled_key_listeners = 2131625015;
        public static final int temperature = 2131625017;
        public static final int text = 2131625019;
        public static final int text2 = 2131625020;
        public static final int textSpacerNoButtons = 2131625021;
        public static final int textSpacerNoTitle = 2131625022;
        public static final int time = 2131625036;
        public static final int title = 2131625039;
        public static final int titleDividerNoCustom = 2131625041;
        public static final int title_template = 2131625051;
        public static final int top = 2131625058;
        public static final int topPanel = 2131625059;
        public static final int uniform = 2131625286;
        public static final int up = 2131625294;
        public static final int wifi_push_desc = 2131625340;
        public static final int wifi_push_icon = 2131625341;
        public static final int wifi_push_title = 2131625342;
        public static final int wrap_content = 2131625349;
        public static final int wx_push_desc = 2131625354;
        /**
         * wx_push_icon holds the highest value in the view group, 2131625355. The distance from it
         * to the lowest LayoutIds value, 2131820544, is 195189, which keeps the two ranges apart.
         */
        public static final int wx_push_icon = 2131625355;
    }

    /**
     * This is the highest range in the class, 2132017156 to 2132017721, above every LayoutIds
     * value. The largest value, 2132017721, is still 15465926 below Integer.MAX_VALUE
     * (2147483647), so each decimal literal here fits in an int. A literal above that limit would
     * fail to compile rather than wrap.
     */
    public static final class StringIds {
        /**
         * The 39 abc_ entries form one consecutive run, 2132017156 through 2132017194 (2132017194
         * - 2132017156 + 1 = 39), ending at abc_toolbar_collapse_description.
         */
        public static final int abc_action_bar_home_description = 2132017156;
        public static final int abc_action_bar_up_description = 2132017157;
        public static final int abc_action_menu_overflow_description = 2132017158;
        public static final int abc_action_mode_done = 2132017159;
        public static final int abc_activity_chooser_view_see_all = 2132017160;
        public static final int abc_activitychooserview_choose_application = 2132017161;
        public static final int abc_capital_off = 2132017162;
        public static final int abc_capital_on = 2132017163;
        public static final int abc_font_family_body_1_material = 2132017164;
        public static final int abc_font_family_body_2_material = 2132017165;
        public static final int abc_font_family_button_material = 2132017166;
        public static final int abc_font_family_caption_material = 2132017167;
        public static final int abc_font_family_display_1_material = 2132017168;
        public static final int abc_font_family_display_2_material = 2132017169;
        public static final int abc_font_family_display_3_material = 2132017170;
        public static final int abc_font_family_display_4_material = 2132017171;
        public static final int abc_font_family_headline_material = 2132017172;
        public static final int abc_font_family_menu_material = 2132017173;
        public static final int abc_font_family_subhead_material = 2132017174;
        public static final int abc_font_family_title_material = 2132017175;
        public static final int abc_menu_alt_shortcut_label = 2132017176;
        public static final int abc_menu_ctrl_shortcut_label = 2132017177;
        public static final int abc_menu_delete_shortcut_label = 2132017178;
        public static final int abc_menu_enter_shortcut_label = 2132017179;
        public static final int abc_menu_function_shortcut_label = 2132017180;
        public static final int abc_menu_meta_shortcut_label = 2132017181;
        public static final int abc_menu_shift_shortcut_label = 2132017182;
        public static final int abc_menu_space_shortcut_label = 2132017183;
        public static final int abc_menu_sym_shortcut_label = 2132017184;
        public static final int abc_prepend_shortcut_label = 2132017185;
        public static final int abc_search_hint = 2132017186;
        public static final int abc_searchview_description_clear = 2132017187;
        public static final int abc_searchview_description_query = 2132017188;
        public static final int abc_searchview_description_search = 2132017189;
        public static final int abc_searchview_description_submit = 2132017190;
        public static final int abc_searchview_description_voice = 2132017191;
        public static final int abc_shareactionprovider_share_with = 2132017192;
        public static final int abc_shareactionprovider_share_with_application = 2132017193;
        public static final int abc_toolbar_collapse_description = 2132017194;
        /**
         * After the abc_ run the values are sparse. notification_app_name is 402 above
         * abc_toolbar_collapse_description, and only push_sd_desc and push_wifi_desc, at
         * 2132017662 and 2132017663, sit next to each other.
         */
        public static final int notification_app_name = 2132017596;
        public static final int push_sd_desc = 2132017662;
        public static final int push_wifi_desc = 2132017663;
        public static final int search_menu_title = 2132017683;
        public static final int status_bar_notification_info_overflow = 2132017721;
    }

    /**
     * This is the lowest range in the class, 2131558407 to 2131559242, below every ViewIds value.
     * Values rise strictly down the list and names follow ASCII order. That is why notif_wx, with
     * its underscore, comes before notification_action_background, and notificon comes before
     * notiflogo.
     */
    public static final class DrawableIds {
        /**
         * The 84 abc_ entries form one consecutive run, 2131558407 through 2131558490 (2131558490
         * - 2131558407 + 1 = 84), ending at abc_vector_test.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131558407;
        public static final int abc_action_bar_item_background_material = 2131558408;
        public static final int abc_btn_borderless_material = 2131558409;
        public static final int abc_btn_check_material = 2131558410;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131558411;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131558412;
        public static final int abc_btn_colored_material = 2131558413;
        public static final int abc_btn_default_mtrl_shape = 2131558414;
        public static final int abc_btn_radio_material = 2131558415;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131558416;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131558417;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131558418;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131558419;
        public static final int abc_cab_background_internal_bg = 2131558420;
        public static final int abc_cab_background_top_material = 2131558421;
        public static final int abc_cab_background_top_mtrl_alpha = 2131558422;
        public static final int abc_control_background_material = 2131558423;
        public static final int abc_dialog_material_background = 2131558424;
        public static final int abc_edit_text_material = 2131558425;
        public static final int abc_ic_ab_back_material = 2131558426;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131558427;
        public static final int abc_ic_clear_material = 2131558428;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131558429;
        public static final int abc_ic_go_search_api_material = 2131558430;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131558431;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131558432;
        public static final int abc_ic_menu_overflow_material = 2131558433;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131558434;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131558435;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131558436;
        public static final int abc_ic_search_api_material = 2131558437;
        public static final int abc_ic_star_black_16dp = 2131558438;
        public static final int abc_ic_star_black_36dp = 2131558439;
        public static final int abc_ic_star_black_48dp = 2131558440;
        public static final int abc_ic_star_half_black_16dp = 2131558441;
        public static final int abc_ic_star_half_black_36dp = 2131558442;
        public static final int abc_ic_star_half_black_48dp = 2131558443;
        public static final int abc_ic_voice_search_api_material = 2131558444;
        public static final int abc_item_background_holo_dark = 2131558445;
        public static final int abc_item_background_holo_light = 2131558446;
        public static final int abc_list_divider_material = 2131558447;
        public static final int abc_list_divider_mtrl_alpha = 2131558448;
        public static final int abc_list_focused_holo = 2131558449;
        public static final int abc_list_longpressed_holo = 2131558450;
        public static final int abc_list_pressed_holo_dark = 2131558451;
        public static final int abc_list_pressed_holo_light = 2131558452;
        public static final int abc_list_selector_background_transition_holo_dark = 2131558453;
        public static final int abc_list_selector_background_transition_holo_light = 2131558454;
        public static final int abc_list_selector_disabled_holo_dark = 2131558455;
        public static final int abc_list_selector_disabled_holo_light = 2131558456;
        public static final int abc_list_selector_holo_dark = 2131558457;
        public static final int abc_list_selector_holo_light = 2131558458;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131558459;
        public static final int abc_popup_background_mtrl_mult = 2131558460;
        public static final int abc_ratingbar_indicator_material = 2131558461;
        public static final int abc_ratingbar_material = 2131558462;
        public static final int abc_ratingbar_small_material = 2131558463;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131558464;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131558465;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131558466;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131558467;
        public static final int abc_scrubber_track_mtrl_alpha = 2131558468;
        public static final int abc_seekbar_thumb_material = 2131558469;
        public static final int abc_seekbar_tick_mark_material = 2131558470;
        public static final int abc_seekbar_track_material = 2131558471;
        public static final int abc_spinner_mtrl_am_alpha = 2131558472;
        public static final int abc_spinner_textfield_background_material = 2131558473;
        public static final int abc_switch_thumb_material = 2131558474;
        public static final int abc_switch_track_mtrl_alpha = 2131558475;
        public static final int abc_tab_indicator_material = 2131558476;
        public static final int abc_tab_indicator_mtrl_alpha = 2131558477;
        public static final int abc_text_cursor_material = 2131558478;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131558479;
        public static final int abc_text_select_handle_left_mtrl_light = 2131558480;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131558481;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131558482;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131558483;
        public static final int abc_text_select_handle_right_mtrl_light = 2131558484;
        public static final int abc_textfield_activated_mtrl_alpha = 2131558485;
        public static final int abc_textfield_default_mtrl_alpha = 2131558486;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131558487;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131558488;
        public static final int abc_textfield_search_material = 2131558489;
        public static final int abc_vector_test = 2131558490;
        /**
         * blank_big, blank_small and blue_btn_bg_shape are consecutive at 2131558558 to
         * 2131558560, which is 68 above abc_vector_test. detail_txt_bg_shape then jumps to
         * 2131558753.
         */
        public static final int blank_big = 2131558558;
        public static final int blank_small = 2131558559;
        public static final int blue_btn_bg_shape = 2131558560;
        public static final int detail_txt_bg_shape = 2131558753;
        /**
         * From notif_clean to notify_panel_notification_icon_bg is one consecutive run of 21
         * values, 2131559027 through 2131559047. No integer lies between two neighbours in it, so
         * adding an entry inside the run while keeping values sorted would mean renumbering later
         * entries. Because the values are inlined into callers, that would also mean recompiling
         * them.
         */
        public static final int notif_clean = 2131559027;
        public static final int notif_daijiasu = 2131559028;
        public static final int notif_icon = 2131559029;
        public static final int notif_jiasu = 2131559030;
        public static final int notif_jiasu_white = 2131559031;
        public static final int notif_shengdian = 2131559032;
        public static final int notif_wx = 2131559033;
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
        public static final int notificon = 2131559045;
        public static final int notiflogo = 2131559046;
        public static final int notify_panel_notification_icon_bg = 2131559047;
        /**
         * The three push_icon_ entries sit at 2131559105 to 2131559107. The class ends with the
         * tooltip_frame_ pair at 2131559241 and 2131559242, the largest drawable values, and both
         * stay below the lowest ViewIds value, 2131623960.
         */
        public static final int push_icon_haodian = 2131559105;
        public static final int push_icon_wifi = 2131559106;
        public static final int push_icon_wx = 2131559107;
        public static final int tooltip_frame_dark = 2131559241;
        public static final int tooltip_frame_light = 2131559242;
    }
}
