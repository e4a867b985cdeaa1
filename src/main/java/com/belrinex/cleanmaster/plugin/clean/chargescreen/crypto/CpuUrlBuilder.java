/*
 * Builds a content URL for the cpu.baidu.com service, with device identifiers encrypted under an
 * RSA public key read from an app asset. buildUrl assembles the path and query and passes three
 * values through encryptParam: the IMEI, an MD5 of the encrypted IMEI, and a 16-character Android
 * ID. encryptParam gets the key from loadPublicKey, which caches it in a static field after the
 * first successful parse. The Cipher is also held statically and reinitialised on every call.
 * Failures are printed and turned into null results rather than thrown.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.gardetro.device.AppInfo;
import com.gardetro.device.HashUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CpuUrlBuilder {
    /**
     * Set only by a successful parse in loadPublicKey. It stays null after a failure, so each
     * later call reads the asset again.
     */
    private static RSAPublicKey publicKey; // 公钥

    private static Cipher cipher;

    public static String encryptParam(Context context, String param) {
        // Null or empty input, or a key that cannot be loaded, gives null.
        if (TextUtils.isEmpty(param) || loadPublicKey(context) == null)
            return null;
        String encryptedParam = null;
        try {
            if (cipher == null) {
                cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            }
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(context));
            byte[] data = param.getBytes("UTF-8");
            // PKCS#1 v1.5 padding takes 11 bytes per block, so each chunk is the modulus byte
            // length minus 11; a 1024-bit key gives 128 - 11 = 117 bytes.
            int blockSize = publicKey.getModulus().bitLength() / 8 - 11;
            int inputLen = data.length;
            int offset = 0;
            int i = 0;
            byte[] cache;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encrypts chunk by chunk and concatenates the results. Each chunk yields a full
            // modulus-sized block: under a 1024-bit key, a 15-byte IMEI gives one 128-byte block
            // and a 200-byte input gives two blocks, 256 bytes.
            while (inputLen - offset > 0) {
                if (inputLen - offset > blockSize) {
                    cache = cipher.doFinal(data, offset, blockSize);
                } else {
                    cache = cipher.doFinal(data, offset, inputLen - offset);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the block count rather than incremented, giving 0,
                // 117, 234 for a 117-byte block size.
                offset = i * blockSize;
            }
            byte[] encryptedResult = out.toByteArray();
            out.close();
            // URL_SAFE uses '-' and '_' but still pads with '=' and wraps long output into lines;
            // the newlines are stripped below, and the '=' is percent-encoded later by buildUrl.
            byte[] encodeResult = Base64.encode(encryptedResult, Base64.URL_SAFE);
            encryptedParam = new String(encodeResult, "UTF-8");
            encryptedParam = encryptedParam.replaceAll("\n", "");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encryptedParam;
    }

    public static PublicKey loadPublicKey(Context context) {
        if (publicKey != null) {
            return publicKey;
        }
        InputStream is = null;
        String publicKeyStr = "";
        try {
            is = context.getApplicationContext().getAssets().open("baidu_rsa_public_key.pem");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String readLine = null;
            // Every line, including the header and footer lines, is kept with a trailing newline.
            while ((readLine = br.readLine()) != null) {
                publicKeyStr += readLine + "\n";
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(publicKeyStr)) {
            // The header is removed together with its newline, and the footer without it. The rest
            // is Base64-decoded into an X.509 public key spec.
            try {
                // 读取公钥并base64解码
                byte[] buffer = Base64.decode(publicKeyStr.replace("-----BEGIN PUBLIC KEY-----\n", "").replace("-----END PUBLIC KEY-----", ""),
                        Base64.DEFAULT);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
                publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec); // 获得公钥
                return publicKey;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String buildUrl(Context context, String type, String pageType, String scId) {
        try {
            StringBuffer url = new StringBuffer();
            url.append("https://cpu.baidu.com/");
            url.append(type);
            url.append("/").append(pageType);
            // type, pageType and scId are inserted as given, without URL encoding.
            url.append("?scid=").append(scId).append("&im=");

            String imei = AppInfo.getDeviceImei(context);
            String imeiEncrypt = CpuUrlBuilder.encryptParam(context, imei);
            // Any exception here is caught below and makes the method return null, including one
            // from encoding a null encryption result.
            imeiEncrypt = URLEncoder.encode(imeiEncrypt, "UTF-8");
            url.append(imeiEncrypt);

            // The hash is taken over the URL-encoded ciphertext, and the parameter is added only
            // when the hash is non-empty.
            String imeiMd5 = HashUtil.md5(imeiEncrypt);
            if (!TextUtils.isEmpty(imeiMd5)) {
                url.append("&imMd5=");
                String imeiMd5Encrypt = CpuUrlBuilder.encryptParam(context, imeiMd5);
                url.append(URLEncoder.encode(imeiMd5Encrypt, "UTF-8"));
            }

            String androidId = AppInfo.getAndroidId(context);
            // The Android ID is sent only when it is exactly 16 characters long.
            if (!TextUtils.isEmpty(androidId) && androidId.length() == 16) {
                url.append("&aid=");
                String androidIdEncrypt = CpuUrlBuilder.encryptParam(context, androidId);
                url.append(URLEncoder.encode(androidIdEncrypt, "UTF-8"));
            }
            return url.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
