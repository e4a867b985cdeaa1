/*
 * Stand-in for Tencent VasSonic (not served by any registry): holds the runtime and opens one
 * session per page URL that the runtime accepts.
 */
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static SonicEngine instance;
    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
        }
        return instance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called first");
        }
        return instance;
    }

    /** Null when the URL is empty or the runtime does not take it. */
    public SonicSession createSession(String url, SonicSessionConfig config) {
        if (url == null || url.isEmpty() || !runtime.isSonicUrl(url)) {
            return null;
        }
        return new SonicSession(url);
    }
}
