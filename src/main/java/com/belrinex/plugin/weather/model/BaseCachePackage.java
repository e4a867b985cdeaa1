package com.belrinex.plugin.weather.model;

/**
 * A server reply that is also kept as a local cache file: it remembers when it was written and
 * whether it was read back from the cache.
 */
public class BaseCachePackage extends BaseNetData {
    private long localLastCacheTime;
    private transient boolean fromCache;

    public long getLocalLastCacheTime() {
        return localLastCacheTime;
    }

    public void setLocalLastCacheTime(long localLastCacheTime) {
        this.localLastCacheTime = localLastCacheTime;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * True when the cache was written more than maxAgeMillis ago.
     */
    public boolean isExpired(long maxAgeMillis) {
        return System.currentTimeMillis() - localLastCacheTime > maxAgeMillis;
    }
}
