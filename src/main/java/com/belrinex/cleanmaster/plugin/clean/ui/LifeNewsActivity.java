/*
 * Hosts a web news page in a fragment that can show over the lock screen. onCreate picks the page
 * URL (a resolved default or the intent's url extra), then appends intent values and device
 * identifiers as query parameters. It reads the page title from that URL and adds a
 * LifeNewsWebFragment built from these values. The container's scroll events and the go-top icon
 * are forwarded to that fragment. Lifecycle callbacks update shared state: the static resumed
 * flag, LifeNewsState, and WebAdJsBridge's first-load flag.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.AppInfo;
import com.gardetro.device.PrefsUtil;
import com.gardetro.network.ServiceUrls;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.lifenews.LifeNewsWebFragment;
import com.belrinex.cleanmaster.plugin.clean.lifenews.LifeNewsState;
import com.belrinex.cleanmaster.plugin.clean.lifenews.NewsWebInitializer;
import com.belrinex.cleanmaster.plugin.clean.lifenews.WebAdJsBridge;
import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.belrinex.cleanmaster.plugin.clean.utils.TimeUtils;
import com.gardetro.cleanmaster.view.InterceptFrameLayout;

public class LifeNewsActivity extends BaseFragmentActivity {
    private LifeNewsWebFragment newsFragment;
    /**
     * Static, so it is shared by every instance and readable without an activity reference; within
     * this class it is set only in onResume.
     */
    public static boolean resumed;
    /**
     * Comes from the boolean extra named "title", not from a title string, and decides whether the
     * go-top icon is shown.
     */
    private boolean showGoTopIcon;
    private int fromSource = 0;
    private String pageTitle;
    private InterceptFrameLayout interceptLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are added before the layout is inflated, at the very start of creation.
        setLockScreenFlags();
        setContentView(ResourceIds.LayoutRes2.life_news);
        // Stores the current time under the lock-screen open-time preference each time the
        // activity is created.
        PrefsUtil.putPref(this, "SP_LOCKSCREE_OPEN_TIME", TimeUtils.now());
        String url = ServiceUrls.resolve("https://app.news.example/html/client/fakebag/news/index.html");
        Intent intent = getIntent();
        if (intent != null) {
            String intentUrl = intent.getStringExtra("url");
            // An empty or missing url extra keeps the resolved default.
            if (!TextUtils.isEmpty(intentUrl)) url = intentUrl;
            fromSource = intent.getIntExtra("from", 0);
            showGoTopIcon = intent.getBooleanExtra("title", false);
        }
        // Also runs when intent is null; appendQueryParams then returns the URL unchanged.
        url = appendQueryParams(intent, url);
        String title;
        // getQueryParameter throws UnsupportedOperationException for opaque URIs, which have no
        // "//" after the scheme. Either exception ends onCreate early, leaving the layout without
        // the fragment, the listeners or the page-show report.
        try {
            title = Uri.parse(url).getQueryParameter("title");
        } catch (UnsupportedOperationException exception) {
            return;
        } catch (NullPointerException nullPointerException) {
            return;
        }
        pageTitle = resolveTitle(intent, title);
        boolean useSonic = getIntent().getBooleanExtra("USE_SONIC", false);
        // Arguments in order: the final URL, the source tag (webpg or "life_news"), an empty
        // string, false, whether the go-top icon shows, and the USE_SONIC flag.
        newsFragment = LifeNewsWebFragment.newInstance(url, getSourceTag(intent), "", false, Boolean.valueOf(showGoTopIcon), useSonic);
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of losing it on restore.
        getFragmentManager().beginTransaction().add(ResourceIds.Id.fragment_container, newsFragment).commitAllowingStateLoss();
        interceptLayout = (InterceptFrameLayout) findViewById(ResourceIds.Id.fragment_container);
        // Passes the container's scroll state to the fragment so the page can react to scrolling.
        interceptLayout.setScrollListener(new InterceptFrameLayout.ScrollListener() {

           @Override
           public void onScrolled(int scrollState) {
               newsFragment.onPageSelected(scrollState);
           }
       });
        // Initialization failures are only logged, and the page still loads.
        try {
            NewsWebInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets the shared news state to -1 on each creation; onNewIntent does the same when a
        // reopen from source 1 finds it at 0.
        LifeNewsState.getInstance().setState(-1);
        ImageView goTopIcon = (ImageView) findViewById(ResourceIds.Id.img_web_icon_go_top);
        goTopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsFragment.scrollToTop();
            }
        });
        // When the go-top icon is hidden, the opening is counted as a lock-screen open.
        if (showGoTopIcon) {
            goTopIcon.setVisibility(View.VISIBLE);
        } else {
            LockScreenBriefingUtil.incrementLockScreenOpenNum();
            goTopIcon.setVisibility(View.GONE);
        }
        StatsReporter.reportPageShow(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only fromSource is refreshed here; the URL and fragment from onCreate stay as they were.
        super.onNewIntent(intent);
        if (intent != null) {
            fromSource = intent.getIntExtra("from", 0);
            if (fromSource == 1 && LifeNewsState.getInstance().getState() == 0) {
                LifeNewsState.getInstance().setState(-1);
            }
        }
    }

    @Override
     protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fragment is reset after the default back handling; the null check covers an onCreate
        // that returned early.
        if (newsFragment != null) newsFragment.onPageReset();
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void reportShowSuccess() {
        StatsReporter.reportEvent("show_suc", null);
    }

    public void reportShowFail() {
        StatsReporter.reportEvent("show_fail", null);
    }

    private String resolveTitle(Intent intent, String titleFromUrl) {
        // Example: a URL ending in ?title=Weather gives "Weather", and a URL with no title
        // parameter gives the loading string.
        if (TextUtils.isEmpty(titleFromUrl)) return this.getResources().getString(ResourceIds.StringRes2.is_loading);
        return titleFromUrl;
    }

    /**
     * Example: for a base URL without "?" and only webpg=home in the intent, the result is the
     * base plus ?showTitleBar=&needScrollBack=&webpg=home&from=&channel=, then m, m2 and
     * plugin_vc=7. Missing extras become empty values and are not omitted. from is read as a
     * string, so an int extra under "from" yields an empty value here.
     */
    private String appendQueryParams(Intent intent, String baseUrl) {
        if (intent == null || TextUtils.isEmpty(baseUrl)) return baseUrl;
        try {
            String showTitleBar = this.getIntentString(intent, "showTitleBar");
            String needScrollBack = this.getIntentString(intent, "needScrollBack");
            String webpg = this.getIntentString(intent, "webpg");
            String from = this.getIntentString(intent, "from");
            String channel = this.getIntentString(intent, "channel");
            // Uses & when the base already has a query, so existing parameters are kept.
            String separator = baseUrl.contains("?") ? "&" : "?";
            StringBuilder builder = new StringBuilder(baseUrl);
            builder.append(separator);
            builder.append("showTitleBar=");
            builder.append(showTitleBar);
            builder.append("&needScrollBack=");
            builder.append(needScrollBack);
            builder.append("&webpg=");
            builder.append(webpg);
            builder.append("&from=");
            builder.append(from);
            builder.append("&channel=");
            builder.append(channel);
            builder.append("&m=");
            builder.append(AppInfo.getDeviceImei(this.activity));
            builder.append("&m2=");
            builder.append(AppInfo.getImei(this.activity));
            builder.append("&plugin_vc=7");
            String finalUrl = builder.toString();
            return finalUrl;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return baseUrl;
        }
    }

    /**
     * Returns "" for a null intent, an empty key, a missing extra, the literal text "null" or a
     * lookup failure, so callers can append the result directly.
     */
    private String getIntentString(Intent intent, String key) {
        if (intent != null && !TextUtils.isEmpty(key)) {
            try {
                String value = intent.getStringExtra(key);
                return value != null && !"null".equals(value) ? value : "";
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    private String getSourceTag(Intent intent) {
        String webpg = this.getIntentString(intent, "webpg");
        // Falls back to "life_news" when there is no webpg extra.
        return !TextUtils.isEmpty(webpg) ? webpg : "life_news";
    }

    // Lets the page show above the lock screen and dismiss the keyguard.
    private void setLockScreenFlags() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }


    // Appends the device parameters to the given URL.
    public static String isPermissionDenied(Context context, String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("m=");
        builder.append(AppInfo.getDeviceImei(context));
        builder.append("&m2=");
        builder.append(AppInfo.getImei(context));
        builder.append("&plugin_vc=7");
        return builder.toString();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop marks the bridge's first load as pending again.
        WebAdJsBridge.setFirstLoadPending(true);
    }
}
