/*
 * Resolves a text key to a display string and shows toasts. getString first looks for a JSON entry
 * whose key_tip matches, then scans a classpath strings.xml for a matching string element. Either
 * result then has two hard-coded brand strings replaced with this package's app label.
 * resultListener looks up each permission-change tip through getString and passes it to showToast,
 * which sends it to a main-looper handler for display.
 */
package com.belrinex.cleanmaster.plugin.clean.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import com.gardetro.auth.guide.AuthGuider.PermissionListener;
import com.qihoo.common.Assertions;
import com.qihoo.utils.AppContext;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

/**
 * <p>
 * 本地资源读取
 *
 */
public class StringResource {

    /**
     * Read with Class.getResourceAsStream, so the file is found on the classpath rather than
     * through AssetManager.
     */
    private final String resourcePath = "/assets/strings.xml";
    static StringResource instance = new StringResource();
    /**
     * Bound to the main looper, so showToast may be called from any thread.
     */
    private static Handler toastHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && msg.obj instanceof String) {
                String tip = (String) msg.obj;
                // Turns each literal two-character backslash-n sequence into a real line break.
                tip = tip.replace("\\n", "\n");
                Toast.makeText(AppContext.getContext(), tip, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static PermissionListener resultListener = new PermissionListener() {

        @Override
        public void onPermissionChanged(int type, int result, String tip) {
            // A key that is not found gives null. The handler ignores a message whose obj is not a
            // String, so no toast appears.
            showToast(instance.getString(tip));
        }
    };

    public String getString(final String key) {
        String result = null;
        try {
            JSONArray numbers = new JSONArray("");
            if (numbers.length() > 0) {
                for (int i = 0; i < numbers.length(); i++) {
                    JSONObject obj = numbers.getJSONObject(i);

                    if (obj != null && key.equals(obj.optString("key_tip"))) {
                        result = obj.optString("value_tip");
                        return replaceBrandName(result);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InputStream is = null;
        try {
            is = StringResource.class.getResourceAsStream(resourcePath);
            XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(is, "UTF-8");  //设置输入流 并指明编码方式
            int eventType = parser.getEventType();
            boolean iffind = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        // String elements count only after a resources start tag has been seen.
                        if ("resources".equals(tag)) {
                            iffind = true;
                        }
                        if (iffind && "string".equals(parser.getName())) {
                            // Compares the element's first attribute, whatever its name, with the
                            // key.
                            String state = parser.getAttributeValue(0);
                            if (state != null && state.equals(key)) {
                                // nextText returns the element's text and moves the parser past
                                // it.
                                result = parser.nextText();
                                return replaceBrandName(result);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Throwable e) {
            // Debug builds rethrow the error. Other builds log it and fall through, returning
            // replaceBrandName(null), which is null.
            if (Assertions.Logger2.isDebug()) {
                throw new RuntimeException(e);
            } else {
                Log.e(StringResource.class.getName(), "getStringXmlValue", e);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(StringResource.class.getName(), "getStringXmlValue.IOException", e);
                }
            }
        }
        return replaceBrandName(result);
    }

    /**
     * Null, empty input, or a missing label leaves the text unchanged. replaceAll is given brand
     * strings that contain no regex metacharacters, so they match literally.
     */
    private String replaceBrandName(String string) {
        if (!TextUtils.isEmpty(string)) {
            String appLabel = getAppLabel(CleanPluginApplication.getAppContext().getPackageName());
            if (!TextUtils.isEmpty(appLabel)) {
                string = string.replaceAll("360卫士", appLabel).replaceAll("360手机卫士", appLabel);
            }
        }
        return string;
    }

    /**
     * Returns null when the package is not found or any lookup step throws.
     */
    public String getAppLabel(String packageName) {
        try {
            Context context = AppContext.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(packageName, 0);
            } catch (Throwable e) {

            }
            if (pi != null) {
                return pm.getApplicationLabel(pi.applicationInfo).toString();
            }
        } catch (Throwable e) {
            if (Assertions.Logger2.isDebug()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void showToast(String result) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        // The toast appears about 500 ms after the call.
        toastHandler.sendMessageDelayed(msg, 500);
    }
}
