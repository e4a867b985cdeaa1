/*
 * Holds the host's settings for the lock-screen module as a fixed snapshot, apart from
 * homeWebViewClick. The host fills a Builder and calls build, which copies every builder field
 * into a new config. LockScreenSDK.init then stores it, and the manager, the URL provider, the
 * stats reporter and the feed page read it back through getConfig.
 */
package com.bralemex.qlockscreen.api;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

/**
 * The host's settings for the lock-screen news module, made with {@link Builder}.
 */
public class LockScreenConfig {

    /** Receives the module's events, for the host's statistics. */
    public interface IReportEventListener {
        /**
         * params may be null; LockScreenStats always passes null.
         */
        void onEvent(Context context, String eventId, Map params);
    }

    /** Lets the host open a clicked news link itself instead of the module's web page. */
    public interface HomeWebViewClick {
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public final Context context;
    public final boolean debug;
    public final String imei;
    public final String oaid;
    /** Whether the module may show its page at all. */
    public final boolean lockScreenSwitch;
    /** Whether the page comes back a week after the user turned it off. */
    public final boolean autoOpenAfterWeek;
    /**
     * These three ids are used by HomeUrlProvider only when the matching server-fetched id in
     * LockScreenPrefs is empty.
     */
    public final String baiDuSourceAppId;
    public final String baiDuSourceChannelId;
    public final String baiDuScid;
    public final IReportEventListener reportEventListener;
    /**
     * The only field that is not final. The feed page consults it only if it was non-null when
     * LockScreenSDK.init ran, because init copies its presence into ConfigFlags.homeClickEnabled.
     */
    public HomeWebViewClick homeWebViewClick;

    private LockScreenConfig(Builder builder) {
        context = builder.context;
        debug = builder.debug;
        imei = builder.imei;
        oaid = builder.oaid;
        lockScreenSwitch = builder.lockScreenSwitch;
        autoOpenAfterWeek = builder.autoOpenAfterWeek;
        baiDuSourceAppId = builder.baiDuSourceAppId;
        baiDuSourceChannelId = builder.baiDuSourceChannelId;
        baiDuScid = builder.baiDuScid;
        reportEventListener = builder.reportEventListener;
        homeWebViewClick = builder.homeWebViewClick;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private String imei;
        private String oaid;
        /**
         * Booleans default to false, so the page never shows unless setLockScreenSwitch(true) is
         * called.
         */
        private boolean lockScreenSwitch;
        private boolean autoOpenAfterWeek;
        private String baiDuSourceAppId;
        private String baiDuSourceChannelId;
        private String baiDuScid;
        private IReportEventListener reportEventListener;
        private HomeWebViewClick homeWebViewClick;

        public Builder(Context context) {
            // Keeps the application context when there is one, so a config held by the SDK
            // singleton does not hold on to an Activity; falls back to the given context if
            // getApplicationContext returns null.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setLockScreenSwitch(boolean lockScreenSwitch) {
            this.lockScreenSwitch = lockScreenSwitch;
            return this;
        }

        public Builder setAutoOpenAfterWeek(boolean autoOpenAfterWeek) {
            this.autoOpenAfterWeek = autoOpenAfterWeek;
            return this;
        }

        public Builder setBaiDuSourceAppId(String appId) {
            this.baiDuSourceAppId = appId;
            return this;
        }

        public Builder setBaiDuSourceChannelId(String channelId) {
            this.baiDuSourceChannelId = channelId;
            return this;
        }

        public Builder setBaiDuScid(String scid) {
            this.baiDuScid = scid;
            return this;
        }

        public Builder setIReportEventListener(IReportEventListener listener) {
            this.reportEventListener = listener;
            return this;
        }

        public LockScreenConfig build() {
            // Each call makes a new config; changes made to the builder afterwards do not reach
            // it.
            return new LockScreenConfig(this);
        }
    }
}
