package com.sdk.ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.ad.AdManager;
import com.sdk.ad.storage.PrefsStore;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * One ad source entry of a scene's rotation, from its JSON ("provider", "code_id", "priority",
 * "rotate_count": requests before the rotation moves on, "daily_limit": ads shown a day, 0 for no
 * limit). The count of ads shown today is kept in the SDK's preferences.
 */
public class AdConfig {
    private final Context context;
    private final String provider;
    private final String codeId;
    private final int priority;
    private final int rotateCount;
    private final int dailyLimit;
    private final String shownKey;
    private int counter;

    public AdConfig(Context context, String sceneId, JSONObject json) {
        this.context = context;
        this.provider = json.optString("provider");
        this.codeId = json.optString("code_id");
        this.priority = json.optInt("priority");
        this.rotateCount = Math.max(1, json.optInt("rotate_count", 1));
        this.dailyLimit = json.optInt("daily_limit");
        this.shownKey = sceneId + "_" + provider + "_" + codeId + "_shown";
    }

    public String getProvider() {
        return provider;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * An entry names a slot of an ad source the SDK has set up.
     */
    public boolean isSupported() {
        return !TextUtils.isEmpty(codeId) && AdManager.getInstance().hasAdImpl(provider);
    }

    public boolean canShow() {
        return dailyLimit <= 0 || shownToday() < dailyLimit;
    }

    public String getDisplayState() {
        return "shown today " + shownToday() + (dailyLimit > 0 ? "/" + dailyLimit : "");
    }

    public void recordSuccess() {
        counter++;
        PrefsStore.putInt(context, shownKey, shownToday() + 1);
        PrefsStore.putInt(context, shownKey + "_day", today());
    }

    public void recordFailure() {
        counter++;
    }

    public boolean reachedLimit() {
        return counter >= rotateCount;
    }

    public void resetCounter() {
        counter = 0;
    }

    public void reset() {
        counter = 0;
        PrefsStore.putInt(context, shownKey, 0);
    }

    private int shownToday() {
        if (PrefsStore.getInt(context, shownKey + "_day", 0) != today()) {
            return 0;
        }
        return PrefsStore.getInt(context, shownKey, 0);
    }

    private static int today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public String toString() {
        return "AdConfig{provider=" + provider + ", codeId=" + codeId + ", priority=" + priority + '}';
    }
}
