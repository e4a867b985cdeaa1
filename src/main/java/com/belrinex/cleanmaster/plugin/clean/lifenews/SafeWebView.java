package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view of the news pages with the risky platform defaults turned off: the platform's own JS
 * interfaces are removed, passwords are not saved and file pages get no access to other files.
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void applySafeSettings() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /** The URL that runs the given script in the current page. */
    protected String buildJsUrl(String js) {
        return "javascript:" + js;
    }

    /**
     * Tells a failure to create a web view (no web view installed or loadable on the device) from
     * other errors: (true, message to show) for the former, (false, null) otherwise.
     */
    public static Pair<Boolean, String> parseInitError(RuntimeException e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            String text = t.getClass().getName() + " " + t.getMessage();
            if (text.contains("WebView") || text.contains("webview")) {
                return new Pair<>(true, t.getMessage());
            }
        }
        return new Pair<>(false, null);
    }
}
