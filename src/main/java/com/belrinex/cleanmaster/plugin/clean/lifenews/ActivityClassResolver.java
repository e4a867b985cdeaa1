/*
 * Maps a page URL to the activity class used to open it; every URL yields LifeNewsActivity.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews;

import com.belrinex.cleanmaster.plugin.clean.ui.LifeNewsActivity;

public class ActivityClassResolver {

    public static Class<? extends LifeNewsActivity> resolveActivityClass(String url) {
        return LifeNewsActivity.class;
    }
}
