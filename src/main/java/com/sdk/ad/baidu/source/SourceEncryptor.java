package com.sdk.ad.baidu.source;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the device values of a Baidu content source address (URL-safe Base64 of the text).
 */
class SourceEncryptor {

    static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }
}
