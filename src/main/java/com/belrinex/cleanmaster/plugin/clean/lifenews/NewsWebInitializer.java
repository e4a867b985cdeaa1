package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.webkit.CookieManager;

import com.belrinex.cleanmaster.plugin.clean.ui.LifeNewsActivity;

/**
 * Prepares the web environment of a news page: the pages keep their session in cookies, which
 * the web views and the Sonic runtime share through the CookieManager.
 */
public class NewsWebInitializer {

    public static void initialize(LifeNewsActivity activity) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
