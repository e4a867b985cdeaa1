/*
 * Robolectric host stand-in, listed in robolectric.properties for every run of the app: the GIF
 * library's native decoder (libpl_droidsonroids_gif.so) cannot load on the JVM, so its handle
 * opens without it and reports a one-pixel, 100 ms picture.
 */
package com.gardetro.weatherwhole.host;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }

    @Implementation
    protected int getWidth() {
        return 1;
    }

    @Implementation
    protected int getHeight() {
        return 1;
    }

    @Implementation
    protected int getDuration() {
        return 100;
    }
}
