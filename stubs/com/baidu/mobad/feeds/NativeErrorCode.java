/*
 * Stand-in for the Baidu mobads SDK, which no registry serves: only the members the app calls.
 * A feed request gets one plain ad built from its placement (example.ads.PlainAd); a request
 * without placement id gets the failure callback.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED,
    CONFIG_ERROR
}
