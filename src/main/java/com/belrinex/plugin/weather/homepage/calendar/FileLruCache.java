/*
 * Keeps a bounded in-memory LRU map of cache packages, backed by one file per key in the app cache
 * directory. On a map miss, get falls through to create, which reads the key's file unless it is
 * older than maxAgeMillis, then inserts the result and trims the map. put2 first deletes the
 * oldest files beyond maxFiles and hands the new value's file write to
 * WeatherCache.writeCacheAsync, then inserts into the map the same way. Map size is the sum of
 * sizeOf2 over entries, and trimToSize evicts least recently accessed entries until it fits
 * maxSize.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.content.Context;
import android.support.annotation.Nullable;

import com.belrinex.plugin.weather.model.BaseCachePackage;
import com.belrinex.plugin.weather.model.WeatherCache;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class FileLruCache<K, V extends BaseCachePackage> {
    /**
     * Access-ordered map (third constructor argument true), so each get or put moves the entry to
     * the end and iteration starts at the least recently used entry, which trimToSize evicts
     * first.
     */
    private final LinkedHashMap<K, V> entries;
    private int maxSize;
    private Context appContext;
    /**
     * Sum of safeSizeOf over all entries; it must never go negative and must be 0 whenever the map
     * is empty.
     */
    private int size;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;
    /**
     * Highest number of this value class's cache files that put2 leaves before writing a new one;
     * the oldest ones beyond it are deleted.
     */
    private int maxFiles;
    /**
     * Files whose last-modified time differs from now by more than this are deleted on read
     * instead of loaded.
     */
    private long maxAgeMillis;
    private int insertCount;
    private Class<V> valueClass;

    public FileLruCache(Context context, Class<V> clasz, int maxSize,int maxFiles,long maxAgeMillis) {
        // Holding the application context rather than the caller's keeps the cache from holding on
        // to an Activity.
        this.appContext = context.getApplicationContext();
        this.valueClass = clasz;
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.maxFiles = maxFiles;
        this.maxAgeMillis = maxAgeMillis;
        this.entries = new LinkedHashMap<>(0, 0.75F, true);
    }

    /**
     * Returns the map entry on a hit; otherwise loads through create outside the lock so file I/O
     * does not block other callers, and returns null if nothing could be loaded.
     */
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        } else {
            BaseCachePackage mapValue;
            synchronized (this) {
                mapValue = (V) this.entries.get(key);
                if (mapValue != null) {
                    ++this.hitCount;
                    return (V) mapValue;
                }

                ++this.missCount;
            }

            V createdValue = this.create(key);
            if (createdValue == null) {
                return null;
            } else {
                synchronized (this) {
                    ++this.createCount;
                    // Another thread may have stored this key while create ran without the lock;
                    // that value is put back and wins, and the freshly created one is reported
                    // through entryRemoved and dropped.
                    mapValue = this.entries.put(key, createdValue);
                    if (mapValue != null) {
                        this.entries.put(key, (V) mapValue);
                    } else {
                        // Size grows only when the created value is actually new in the map.
                        this.size += this.safeSizeOf(key, createdValue);
                    }
                }

                if (mapValue != null) {
                    this.entryRemoved(false, key, createdValue, (V) mapValue);
                    return (V) mapValue;
                } else {
                    this.trimToSize(this.maxSize);
                    return (V) createdValue;
                }
            }
        }
    }

    public V put2(K key,V value){
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (this) {
            // Only files named with the value class's simple name and ending in cache2 are
            // counted.
            File[] files = listCacheFiles();
            if (files != null && files.length > maxFiles) {
                // Sorted oldest first, so the first length - maxFiles files are removed; for
                // example 12 files with maxFiles 10 delete the two oldest.
                Arrays.sort(files,new LastModifiedComparator());
                for (int i = 0, length = files.length - maxFiles; i < length; i++) {
                    File file = files[i];
                    // Files that cannot be written are skipped and stay on disk.
                    if (file != null && file.canWrite()) {
                        WeatherCache.deleteCacheFile(file);
                    }
                }
            }
            writeFile(key,value);
        }
        return insert(key,value);
    }

    private V insert(K key,V value){
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        BaseCachePackage oldValue;
        synchronized (this) {
            ++this.insertCount;
            // Adds the new value's size before the put and subtracts the replaced value's
            // afterwards, so replacing a key leaves size unchanged with the default size of 1.
            this.size += this.safeSizeOf(key, value);
            oldValue = this.entries.put(key, value);
            if (oldValue != null) {
                this.size -= this.safeSizeOf(key, (V) oldValue);
            }
        }
        if (oldValue != null) {
            this.entryRemoved(false, key, (V) oldValue, value);
        }
        this.trimToSize(this.maxSize);
        return (V) oldValue;
    }

    /**
     * Evicts least recently used entries one at a time until size is at most maxSizeValue or the
     * map is empty, calling entryRemoved outside the lock for each one.
     */
    private void trimToSize(int maxSizeValue) {
        while (true) {
            while (true) {
                K key;
                BaseCachePackage value;
                synchronized (this) {
                    // A negative size, or a nonzero size with no entries left, means sizeOf2 gave
                    // different sizes for the same entry at different times.
                    if (this.size < 0 || this.entries.isEmpty() && this.size != 0) {
                        throw new IllegalStateException(this.getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                    }

                    if (this.size <= maxSizeValue || this.entries.isEmpty()) {
                        return;
                    }

                    // The first entry in access order is the least recently used one.
                    Map.Entry<K, V> toEvict = (Map.Entry) this.entries.entrySet().iterator().next();
                    key = toEvict.getKey();
                    value = toEvict.getValue();
                    this.entries.remove(key);
                    this.size -= this.safeSizeOf(key, (V) value);
                    ++this.evictionCount;
                }

                this.entryRemoved(true, key, (V) value,null);
            }
        }
    }

    /**
     * Subclass hook; evicted is true when trimming and false for a replacement or a lost create
     * race. Does nothing here.
     */
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    /**
     * Called only on a map miss; returning null makes get return null without caching anything.
     */
    protected V create(K key) {
        return readFile(key);
    }

    @Nullable
    private File[] listCacheFiles(){
       return  appContext.getCacheDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith("cache2") && name.startsWith(valueClass.getSimpleName());
            }
        });
    }

    private File fileFor(K key) {
        // Names the file after the value class's simple name and the key's string form, for
        // example key 7 with class Foo gives Foo-7.cache2 in the cache directory.
        return new File(appContext.getCacheDir(), String.format(Locale.getDefault(), "%s-%s.cache2", valueClass.getSimpleName(), key));
    }

    private void writeFile(K key,V value) {
        File cacheFile = fileFor(key);
        cacheFile.setLastModified(System.currentTimeMillis());
        WeatherCache.writeCacheAsync(cacheFile,value);
    }

    @Nullable
    private V readFile(K key) {
        File cacheFile = fileFor(key);
        // Age is compared as an absolute difference, so a timestamp in the future also counts as
        // expired. canWrite is false for a missing file, so a missing file skips both this check
        // and the touch below.
        if (cacheFile.canWrite() && Math.abs(System.currentTimeMillis() - cacheFile.lastModified()) > maxAgeMillis) {
            WeatherCache.deleteCacheFile(cacheFile);
            return null;
        }
        if (cacheFile.canWrite()) {
            // Touching the file on read keeps recently read files from being picked first by the
            // oldest-first deletion in put2.
            cacheFile.setLastModified(System.currentTimeMillis());
        }

        try {
            V value = (V) WeatherCache.readCache(cacheFile, valueClass);
            return value;
        } catch (IOException e) {
            return null;
        }
    }

    private int safeSizeOf(K key, V value) {
        int result = this.sizeOf2(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        } else {
            return result;
        }
    }


    /**
     * By default each entry counts as 1, so maxSize is an entry count unless a subclass overrides
     * this; a negative result makes safeSizeOf throw.
     */
    protected int sizeOf2(K key, V value) {
        return 1;
    }

    @Override
    public final synchronized String toString() {
        int accesses = this.hitCount + this.missCount;
        // Integer percentage rounded down; for example 3 hits and 1 miss give 75.
        int hitPercent = accesses != 0 ? 100 * this.hitCount / accesses : 0;
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", this.maxSize, this.hitCount, this.missCount, hitPercent);
    }

    /**
     * Raw Comparator that casts both arguments to File and orders them by ascending lastModified.
     */
    private static class LastModifiedComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            return compareFiles((File)o1,(File)o2);
        }

        // Oldest file first
        public int compareFiles(File f1, File f2) {
            long firstModified = f1.lastModified();
            long secondModified = f2.lastModified();
            if (firstModified == secondModified) {
                return 0;
            } else {
                return secondModified > firstModified ? -1 : 1;
            }
        }
    }
}
