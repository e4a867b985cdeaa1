/*
 * Collects resource ids used by the ad templates into nested holder classes. Each field copies one
 * R field, so code can name a resource through these holders instead of R. The grouping follows
 * how a resource is used, not its R type. Some ids appear in more than one holder. Background and
 * Drawable both read R.drawable. The Color and color pairs, the Id and id pairs and the Layout and
 * layout pairs each exist in both upper-case and lower-case spellings. Each holder has a private
 * constructor and only static fields, so nothing here is ever instantiated.
 */
package com.sdk.ad.view.template;

import com.gardetro.weatherwhole.R;

/**
 * Resource ids of the ad templates, grouped by kind.
 * Every field is the value of the matching R field, so each is a compile-time constant.
 */
public final class TemplateTags {

    /**
     * The outer class is only a namespace, and the private constructor keeps it that way.
     */
    private TemplateTags() {
    }

    /**
     * This holder takes its value from R.drawable, like Drawable below, but is kept apart for
     * drawables used as view backgrounds.
     */
    public static final class Background {
        private Background() {
        }

        public static final int download_ad_btn2 = R.drawable.download_ad_btn2;
    }

    /**
     * This holder and the lower-case color holder both read R.color. A colour id has to be
     * resolved through Resources before it can be drawn.
     */
    public static final class Color {
        private Color() {
        }

        public static final int download_btn_text_blue = R.color.download_btn_text_blue;
    }

    public static final class Drawable {
        private Drawable() {
        }

        public static final int icon_delete_white = R.drawable.icon_delete_white;
        public static final int icon_delete_white2 = R.drawable.icon_delete_white2;
    }

    /**
     * The fields ad_logo, app_icon, app_name, btn_delete, download_btn and img also appear in the
     * lower-case id holder. Both copies read the same R.id field, so the pairs are always equal
     * and either holder can be used.
     */
    public static final class Id {
        private Id() {
        }

        public static final int ad_image = R.id.ad_image;
        public static final int ad_image_one = R.id.ad_image_one;
        public static final int ad_image_three = R.id.ad_image_three;
        public static final int ad_image_two = R.id.ad_image_two;
        public static final int ad_layout_1_creative = R.id.ad_layout_1_creative;
        public static final int ad_layout_1_desc = R.id.ad_layout_1_desc;
        public static final int ad_layout_1_dislike = R.id.ad_layout_1_dislike;
        public static final int ad_layout_1_image = R.id.ad_layout_1_image;
        public static final int ad_layout_1_title = R.id.ad_layout_1_title;
        public static final int ad_logo = R.id.ad_logo;
        public static final int ad_video = R.id.ad_video;
        public static final int app_icon = R.id.app_icon;
        public static final int app_name = R.id.app_name;
        public static final int btn_delete = R.id.btn_delete;
        public static final int download_btn = R.id.download_btn;
        public static final int gdt_item_ad_single_image = R.id.gdt_item_ad_single_image;
        public static final int img = R.id.img;
        public static final int img_poster = R.id.img_poster;
        public static final int media_view_root = R.id.media_view_root;
    }

    /**
     * These values are layout ids to inflate, for example through LayoutInflater.inflate, and are
     * not views. The lower-case layout holder adds ad_detail_aty.
     */
    public static final class Layout {
        private Layout() {
        }

        public static final int ad_layout_1 = R.layout.ad_layout_1;
        public static final int ad_layout_big_image = R.layout.ad_layout_big_image;
        public static final int ad_layout_multiple_image = R.layout.ad_layout_multiple_image;
        public static final int ad_layout_small_img = R.layout.ad_layout_small_img;
        public static final int ad_layout_video = R.layout.ad_layout_video;
        public static final int app_item_layout = R.layout.app_item_layout;
        public static final int card3_big_img_layout = R.layout.card3_big_img_layout;
        public static final int card3_video_layout = R.layout.card3_video_layout;
        public static final int card5_big_img_layout = R.layout.card5_big_img_layout;
        public static final int card5_video_layout = R.layout.card5_video_layout;
        public static final int card6_big_img_layout = R.layout.card6_big_img_layout;
    }

    /**
     * This holder has the same R.color source as Color; it is a separate lookup path for the
     * shared white colour.
     */
    public static final class color {
        private color() {
        }

        public static final int white = R.color.white;
    }

    /**
     * These ids must be turned into pixel sizes through Resources, for example
     * getDimensionPixelSize, before they are used as padding values.
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int card_padding_lr = R.dimen.card_padding_lr;
        public static final int card_padding_top = R.dimen.card_padding_top;
    }

    /**
     * This holder overlaps the Id holder for six names. Changing one of the shared fields here
     * leaves its twin in Id untouched, so a change must be made in both holders.
     */
    public static final class id {
        private id() {
        }

        public static final int ad_download = R.id.ad_download;
        public static final int ad_logo = R.id.ad_logo;
        public static final int ad_source = R.id.ad_source;
        public static final int ad_title = R.id.ad_title;
        public static final int app_desc = R.id.app_desc;
        public static final int app_icon = R.id.app_icon;
        public static final int app_name = R.id.app_name;
        public static final int back = R.id.back;
        public static final int btn_delete = R.id.btn_delete;
        public static final int download_btn = R.id.download_btn;
        public static final int img = R.id.img;
        public static final int item_layout = R.id.item_layout;
        public static final int view_info = R.id.view_info;
    }

    public static final class layout {
        private layout() {
        }

        public static final int ad_detail_aty = R.layout.ad_detail_aty;
    }

    /**
     * These are string resource ids, not text. A caller must resolve them with Context.getString
     * before showing them, for example as download-button labels.
     */
    public static final class string {
        private string() {
        }

        public static final int ad_source = R.string.ad_source;
        public static final int ad_tag = R.string.ad_tag;
        public static final int btn_text_complete = R.string.btn_text_complete;
        public static final int btn_text_continue = R.string.btn_text_continue;
        public static final int btn_text_download = R.string.btn_text_download;
        public static final int btn_text_error = R.string.btn_text_error;
        public static final int btn_text_open = R.string.btn_text_open;
    }
}
