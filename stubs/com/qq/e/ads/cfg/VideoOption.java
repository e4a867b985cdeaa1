/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.ads.cfg;

/** How the SDK plays ad videos; the plain ads have none, so the options only travel along. */
public class VideoOption {

    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
