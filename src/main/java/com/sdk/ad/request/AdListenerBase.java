package com.sdk.ad.request;

/**
 * Base of the listener wrappers a request hands its events to. Once the user has acted on the
 * ad (released), a later failure of the request is reported at once instead of loading another
 * ad.
 */
public class AdListenerBase {
    private boolean released;

    protected void release() {
        released = true;
    }

    boolean isReleased() {
        return released;
    }
}
