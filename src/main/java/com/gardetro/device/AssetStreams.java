package com.gardetro.device;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Opens files shipped in the app's assets. */
public final class AssetStreams {

    private AssetStreams() {
    }

    /** The asset's stream, or null when it is missing. */
    public static InputStream open(Context context, String path) {
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
