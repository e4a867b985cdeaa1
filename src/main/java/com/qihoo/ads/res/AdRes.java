package com.qihoo.ads.res;

import com.gardetro.weatherwhole.R;

/**
 * Resource ids of the ad network views, grouped by kind.
 * Every field is the value of the matching R field, so each is a compile-time constant.
 */
public final class AdRes {

    private AdRes() {
    }

    public static final class DrawableIds {
        private DrawableIds() {
        }

        public static final int gdt_ad_logo = R.drawable.gdt_ad_logo;
    }
}
