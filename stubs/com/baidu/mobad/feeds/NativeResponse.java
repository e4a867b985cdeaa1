/*
 * Stand-in for the Baidu mobads SDK, which no registry serves: only the members the app calls.
 * A feed request gets one plain ad built from its placement (example.ads.PlainAd); a request
 * without placement id gets the failure callback.
 */
package com.baidu.mobad.feeds;

/** One feed ad's material. */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();
}
