package com.gardetro.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts text on the system clipboard. */
public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
