/*
 * Holds the ad configurations of one scene and rotates through them with a cursor that is
 * persisted in PrefsStore, so the rotation position survives a restart. The constructor keeps only
 * supported entries from the JSON array and orders them by descending priority. The lookup methods
 * start from the cursor and return the first configuration whose canShow() is true. Success and
 * failure reports count against the configuration at the cursor and move the cursor on once that
 * configuration reaches its limit. resetConfigs clears every configuration and the cursor
 * together.
 */
package com.sdk.ad.config;

import android.content.Context;

import com.sdk.ad.base.SdkConfig;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.storage.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景下的广告配置
 */
public class AdSceneConfig {
    // 场景Id
    private String sceneId= null;
    // 广告配置列表
    private List<AdConfig> configs = null;
    // 配置游标
    private int cursor = 0;
    /**
     * Preference key built from the scene id plus "_cursor", so two scenes with the same id share
     * one stored position.
     */
    private String cursorKey = null;
    private Context context;

    public AdSceneConfig(Context context, String sceneId, JSONArray jsonArray) {
        if (SdkConfig.debug) {
            Logger2.log("[AdSceneConfig] 初始化");
        }
        this.context = context;
        this.sceneId = sceneId;
        this.cursorKey = sceneId + "_cursor";
        // The stored cursor is read before the list is built, so it is checked against the
        // filtered size further down.
        this.cursor = readCursor(context);
        configs = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                // A malformed element throws JSONException and is skipped, so one bad entry does
                // not drop the rest of the scene.
                AdConfig one = new AdConfig(context, sceneId, object);
                if (one.isSupported()) {
                    if (SdkConfig.debug) {
                        Logger2.log(sceneId + "可用的配置：" + one);
                    }
                    configs.add(one);
                } else {
                    if (SdkConfig.debug) {
                        Logger2.log("广告不支持：" + one);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The saved index may point past a list that has since shrunk. For example, a saved 4 with
        // 3 supported entries falls back to 0. This clamp runs before sorting, so the cursor keeps
        // its number but may now point to a different configuration.
        if (cursor >= configs.size()) {
            cursor = 0;
        }

        // 按优先级重新排序配置列表
        Collections.sort(configs, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByPriority((AdConfig) o1, (AdConfig) o2);
            }

            public int compareByPriority(AdConfig conf1, AdConfig conf2) {
                if (conf1.getPriority() > conf2.getPriority()) {
                    return -1;
                }
                if (conf1.getPriority() < conf2.getPriority()) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * 解析所有的场景配置
     */
    public static HashMap<String, AdSceneConfig> parseSceneConfigs(Context context, JSONObject extra) {
        // Each key whose value is a JSON array becomes one scene, and other values are skipped.
        // The map is created lazily, so the result is null when no key holds an array.
        Iterator<String> keys = extra.keys();
        HashMap<String, AdSceneConfig> configHashMap = null;
        while (keys.hasNext()) {
            String key = keys.next();

            JSONArray array = extra.optJSONArray(key);
            if (array == null) {
                continue;
            }
            AdSceneConfig scene = new AdSceneConfig(context, key, array);
            if (configHashMap == null) {
                configHashMap = new HashMap<>();
            }
            configHashMap.put(key, scene);
        }
        return configHashMap;
    }

    /**
     * 获取可显示的配置信息
     */
    public AdConfig getAvailableConfig() {
        // Scans at most one full round from the cursor. Each configuration that cannot show moves
        // and saves the cursor, so the next call starts past it. With an empty list, or with
        // nothing showable, the result is null.
        int size = configs.size();
        for (int i = 0; i < size; i++) {
            AdConfig conf = configs.get(cursor % size);
            if (conf.canShow()) {
                return conf;
            }

            if (SdkConfig.debug) {
                Logger2.log("不能显示的配置信息：" + conf + ", " + conf.getDisplayState());
            }
            advanceCursor();
        }
        return null;
    }

    /**
     * Looks ahead without moving the cursor. With 3 configurations, cursor 2 and offset 2, it
     * tries indices 1, 2 and 0 and returns the first showable one, or null.
     */
    public AdConfig getConfigByOffset(final int offset) {
        AdConfig config = null;
        if (configs == null || configs.size() <= 0) {
            return config;
        }

        int size = configs.size();
        for (int i = 0; i < size; i++) {
            int index = (cursor + offset + i) % size;
            if (index >= configs.size()) {
                if (SdkConfig.debug) {
                    Logger2.log("getAdConfigRule 数组越界 index = " + index + ", config size = " + configs.size());
                }
                index = 0;
            }
            config = configs.get(index);
            if (config.canShow()) {
                return config;
            }

            if (SdkConfig.debug) {
                Logger2.log("不能显示的配置信息：" + config + ", " + config.getDisplayState());
            }
        }
        return null;
    }

    public void reportFailure() {
        // Uses the configuration at the cursor, which is the one getAvailableConfig last returned
        // if nothing has moved the cursor since.
        AdConfig config = configs.get(cursor);
        config.recordFailure();
        // When the counter reaches its limit, it is cleared and the rotation moves to the next
        // configuration. Until then the same configuration keeps being served.
        if (config.reachedLimit()) {
            config.resetCounter();

            advanceCursor();
        }
    }

    public void reportSuccess() {
        AdConfig config = configs.get(cursor);
        config.recordSuccess();
        if (config.reachedLimit()) {
            config.resetCounter();

            advanceCursor();
        }
    }

    /**
     *
     * @return 可用配置的数量
     */
    public int countAvailableConfigs() {
        if (configs == null || configs.size() <= 0) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < configs.size(); i++) {
            AdConfig one = configs.get(i);
            if (one.canShow()) {
                count++;
            }
        }

        return count;
    }

    /**
     * 重置所有配置
     */
    public void resetConfigs() {
        if (configs == null || configs.size() <= 0) {
            return;
        }

        int size = configs.size();
        for (int i = 0; i < size; i++) {
            configs.get(i).reset();
        }

        // The cursor goes back to the first, highest-priority configuration and is saved so the
        // stored position matches.
        cursor = 0;
        saveCursor(context, cursor);
    }

    private void advanceCursor() {
        if (configs == null || configs.size() <= 0) {
            cursor = 0;
        }

        // Wraps to 0 past the last index; with 3 configurations, 2 becomes 0. Every move is saved.
        cursor++;
        if (cursor >= configs.size()) {
            cursor = 0;
        }

        saveCursor(context, cursor);
    }

    private int readCursor(Context context) {
        return PrefsStore.getInt(context, cursorKey, 0);
    }

    private void saveCursor(Context context, int cursor) {
        PrefsStore.putInt(context, cursorKey, cursor);
    }

    @Override
    public String toString() {
        return "AdSceneConfig{" +
                "mSenceId=" + sceneId +
                ", mIndexCuror=" + cursor +
                ", mConfigList:" + configs +
                '}';
    }
}
