package com.gardetro.mobilesafe.common.ui;

import com.gardetro.weatherwhole.R;

/**
 * Resource ids of the common UI widgets, grouped by kind.
 * Every field is the value of the matching R field, so each is a compile-time constant.
 */
public final class InnerResources {

    private InnerResources() {
    }

    public static final class AnimRes {
        private AnimRes() {
        }

        public static final int inner_common_loading = R.anim.inner_common_loading;
    }

    public static final class ColorRes2 {
        private ColorRes2() {
        }

        public static final int common_bg_color_7 = R.color.common_bg_color_7;
        public static final int common_transparent = R.color.common_transparent;
        public static final int inner_common_bg_color_10_a19 = R.color.inner_common_bg_color_10_a19;
        public static final int inner_common_dialog_base_button_text_color_gray = R.color.inner_common_dialog_base_button_text_color_gray;
        public static final int inner_common_dialog_base_title_text_color_blue = R.color.inner_common_dialog_base_title_text_color_blue;
        public static final int inner_common_dialog_base_title_text_color_red = R.color.inner_common_dialog_base_title_text_color_red;
        public static final int inner_common_transparent = R.color.inner_common_transparent;
    }

    public static final class DimenRes {
        private DimenRes() {
        }

        public static final int common_divider_width = R.dimen.common_divider_width;
    }

    public static final class DrawableRes2 {
        private DrawableRes2() {
        }

        public static final int common_popup_bg = R.drawable.common_popup_bg;
        public static final int popup_frame = R.drawable.popup_frame;
        public static final int popup_menu_item_bg_bottom = R.drawable.popup_menu_item_bg_bottom;
        public static final int popup_menu_item_bg_top = R.drawable.popup_menu_item_bg_top;
    }

    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int common_dialog_button = R.id.common_dialog_button;
        public static final int common_dialog_button_center_divider = R.id.common_dialog_button_center_divider;
        public static final int common_dialog_button_left = R.id.common_dialog_button_left;
        public static final int common_dialog_button_right = R.id.common_dialog_button_right;
        public static final int common_dialog_remind_row = R.id.common_dialog_remind_row;
        public static final int common_dialog_root = R.id.common_dialog_root;
        public static final int common_dialog_title = R.id.common_dialog_title;
        public static final int common_dialog_title_right_top_close = R.id.common_dialog_title_right_top_close;
        public static final int common_dialog_title_text = R.id.common_dialog_title_text;
        public static final int common_row_img = R.id.common_row_img;
        public static final int common_row_leftimg = R.id.common_row_leftimg;
        public static final int common_row_title = R.id.common_row_title;
    }

    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        public static final int inner_common_btn_row_a1 = R.layout.inner_common_btn_row_a1;
        public static final int inner_common_dialog_notice_base = R.layout.inner_common_dialog_notice_base;
        public static final int inner_common_list_row_b7 = R.layout.inner_common_list_row_b7;
        public static final int inner_common_list_row_e1 = R.layout.inner_common_list_row_e1;
        public static final int inner_common_popup_window_1 = R.layout.inner_common_popup_window_1;
        public static final int inner_common_popup_window_2 = R.layout.inner_common_popup_window_2;
    }

    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int common_selected = R.string.common_selected;
        public static final int common_unselected = R.string.common_unselected;
    }

    public static final class StyleRes2 {
        private StyleRes2() {
        }

        public static final int common_dialog = R.style.common_dialog;
    }
}
