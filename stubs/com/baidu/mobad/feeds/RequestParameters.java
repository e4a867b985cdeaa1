/*
 * Stand-in for the Baidu mobads SDK, which no registry serves: only the members the app calls.
 * A feed request gets one plain ad built from its placement (example.ads.PlainAd); a request
 * without placement id gets the failure callback.
 */
package com.baidu.mobad.feeds;

public class RequestParameters {
    /** Asks before downloading an app only on mobile data. */
    public static final int DOWNLOAD_APP_CONFIRM_ONLY_MOBILE = 1;

    private RequestParameters() {
    }

    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
