/*
 * Builds a content URL from a source id and scid, then appends device identifiers that are each
 * encrypted with SourceEncryptor and URL-encoded. The IMEI falls back to a fixed placeholder, so
 * its parameter is always present. An MD5 of the encoded value is added when that hash is
 * non-empty, and the Android id is added only when it has exactly 16 characters. Any exception
 * yields null.
 */
package com.sdk.ad.baidu.source;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.util.ContextHolder;
import com.sdk.ad.base.util.DeviceInfo;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.util.Md5Utils;

import java.net.URLEncoder;

public class BaiduSourceUrl {

    public static String buildSourceUrl(@NonNull String sourceId, @NonNull String scid) {
        try {
            StringBuffer sbf = new StringBuffer();

            sbf.append("https://cpu.baidu.com/");
            sbf.append("1022");
            sbf.append("/");
            // sourceId and scid are appended verbatim, unlike the device values below, so callers
            // must pass values that are already URL-safe.
            sbf.append(sourceId);

            sbf.append("?scid=");
            sbf.append(scid);

            sbf.append("&im=");
            String im = DeviceInfo.getImei(ContextHolder.getContext());
            if (TextUtils.isEmpty(im)) {
                im = "ADPLUGIN_DEFAULT_IMEI";
            }
            if (SdkConfig.debug) {
                Logger2.log("[getBaiduSourceURL] imei = " + im);
                Logger2.log("[getBaiduSourceURL] imei encrypt = " + SourceEncryptor.encrypt(im));
            }
            im = URLEncoder.encode(SourceEncryptor.encrypt(im), "UTF-8");
            sbf.append(im);
            // The hash is taken over the encrypted, URL-encoded IMEI rather than the raw one, so
            // it changes whenever the encryption or the encoding changes.
            final String imMd5 = Md5Utils.md5(im);
            if (!TextUtils.isEmpty(imMd5)) {
                sbf.append("&imMd5=");
                if (SdkConfig.debug) {
                    Logger2.log("[getBaiduSourceURL] imMd5 = " + imMd5);
                    Logger2.log("[getBaiduSourceURL] imMd5 encrypt = " + SourceEncryptor.encrypt(imMd5));
                }
                sbf.append(URLEncoder.encode(SourceEncryptor.encrypt(imMd5), "UTF-8"));
            }

            String aid = DeviceInfo.getAndroidId(ContextHolder.getContext());
            // Any other length drops both the key and the value, so the URL then carries no aid
            // parameter at all.
            if (!TextUtils.isEmpty(aid) && aid.length() == 16) {
                sbf.append("&aid=");
                if (SdkConfig.debug) {
                    Logger2.log("[getBaiduSourceURL] aid = " + aid);
                    Logger2.log("[getBaiduSourceURL] aid encrypt = " + SourceEncryptor.encrypt(aid));
                }
                sbf.append(URLEncoder.encode(SourceEncryptor.encrypt(aid), "UTF-8"));
            }

            String url = sbf.toString();
            if (SdkConfig.debug) {
                Logger2.log("[getBaiduSourceURL] url = " + url);
            }
            return url;
        } catch (Exception e) {
            // Callers must be ready for the null return that follows.
            Logger2.log("", e);
        }
        return null;
    }
}
