/*
 * Gathers the module's color, dimension, drawable and view ids in nested holder classes, so code
 * can reach them by kind. Each nested class, like the outer one, has only a private constructor
 * and static fields, so none of them is ever instantiated.
 */
package com.bralemex.qlockscreen;

import com.gardetro.weatherwhole.R;

/**
 * Resource ids of the lock-screen news views, grouped by kind.
 * Every field is the value of the matching R field, so each is a compile-time constant.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * Each holder mirrors one R resource type under the same field names.
     */
    public static final class ColorIds {
        private ColorIds() {
        }

        public static final int qlockscreen_common_font_color_7 = R.color.qlockscreen_common_font_color_7;
    }

    public static final class DimenIds {
        private DimenIds() {
        }

        public static final int qlockscreen_common_font_size_f = R.dimen.qlockscreen_common_font_size_f;
    }

    public static final class DrawableIds {
        private DrawableIds() {
        }

        /**
         * Switch images in three colors, each in an enabled and a disabled form.
         */
        public static final int qlockscreen_common_switch_green_disable = R.drawable.qlockscreen_common_switch_green_disable;
        public static final int qlockscreen_common_switch_green_enable = R.drawable.qlockscreen_common_switch_green_enable;
        public static final int qlockscreen_common_switch_grey_disable = R.drawable.qlockscreen_common_switch_grey_disable;
        public static final int qlockscreen_common_switch_grey_enable = R.drawable.qlockscreen_common_switch_grey_enable;
        public static final int qlockscreen_common_switch_red_disable = R.drawable.qlockscreen_common_switch_red_disable;
        public static final int qlockscreen_common_switch_red_enable = R.drawable.qlockscreen_common_switch_red_enable;
        public static final int qlockscreen_newssdk_newswebview_video_default_img = R.drawable.qlockscreen_newssdk_newswebview_video_default_img;
    }

    public static final class ViewIds {
        private ViewIds() {
        }

        /**
         * common_tv_title and common_tv_summary match the ids that CommonListRow1 and
         * QLockSettingActivity look up through R in the row layout.
         */
        public static final int common_ll_right = R.id.common_ll_right;
        public static final int common_tv_summary = R.id.common_tv_summary;
        public static final int common_tv_title = R.id.common_tv_title;
    }
}
