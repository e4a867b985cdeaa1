/*
 * Reads a JSON map of tab keys to channel text from the KEY_TAB_CONF preference and reports
 * whether this app's channel appears under the given key; missing config or malformed JSON gives
 * false.
 */
package com.belrinex.cleanmaster.plugin.clean.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gardetro.device.PrefsUtil;
import com.qihoo.utils.AppInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TabConfigChecker {

    public static boolean isTabEnabled(Context context,String key){
        String tab_conf = (String) PrefsUtil.getPrefAppContext("KEY_TAB_CONF","");
        if(!TextUtils.isEmpty(tab_conf)){
            try {
                JSONObject jsonObject = new JSONObject(tab_conf);
                String channels = jsonObject.optString(key,"");
                String channel = AppInfoUtils.getChannel(context);
                // A plain substring test, so a channel also matches inside a longer channel name
                // in the stored text.
                if(channels.contains(channel)){
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
