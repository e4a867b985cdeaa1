package com.belrinex.cleanmaster.plugin.clean.lifenews;

/**
 * Told when a news page scrolls and when it is finished and selected.
 */
public interface PageProgressListener {
    void onPageScrolled(AppStoreWebView webView, int position, int offset, int offsetPixels, int pageIndex);

    void onPageSelected(int pageIndex);
}
