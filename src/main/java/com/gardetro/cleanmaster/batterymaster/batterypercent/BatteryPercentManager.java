package com.gardetro.cleanmaster.batterymaster.batterypercent;

import android.text.TextUtils;

import com.qihoo.helper.ShareDataHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The battery trend: the level at the start of each of the last hours, kept in the battery
 * master preferences. The chart shows how many percent each hour used.
 */
public class BatteryPercentManager {
    private static final String PREFS_NAME = "battery_master_pref";
    private static final String KEY_SAMPLES = "battery_hour_levels";
    private static final String KEY_LAST_LEVEL = "battery_last_level";
    private static final String KEY_LAST_TIME = "battery_last_time";
    private static final long HOUR = 3600 * 1000L;
    private static final int MAX_HOURS = 7;

    private static final BatteryPercentManager INSTANCE = new BatteryPercentManager();

    public static BatteryPercentManager getInstance() {
        return INSTANCE;
    }

    /**
     * Notes the level at this time; the first level seen in an hour stays that hour's sample.
     */
    public synchronized void record(int level, long timeMillis) {
        List<long[]> samples = loadSamples();
        long hour = timeMillis / HOUR;
        if (samples.isEmpty() || samples.get(samples.size() - 1)[0] < hour) {
            samples.add(new long[]{hour, level});
        }
        while (samples.size() > MAX_HOURS) {
            samples.remove(0);
        }
        StringBuilder text = new StringBuilder();
        for (long[] sample : samples) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(sample[0]).append(':').append(sample[1]);
        }
        ShareDataHelper.putString(KEY_SAMPLES, text.toString(), PREFS_NAME);
        ShareDataHelper.putLong(KEY_LAST_LEVEL, level, PREFS_NAME);
        ShareDataHelper.putLong(KEY_LAST_TIME, timeMillis, PREFS_NAME);
    }

    private List<long[]> loadSamples() {
        List<long[]> samples = new ArrayList<>();
        String text = ShareDataHelper.getString(KEY_SAMPLES, "", PREFS_NAME);
        if (!TextUtils.isEmpty(text)) {
            for (String one : text.split(";")) {
                String[] parts = one.split(":");
                samples.add(new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[1])});
            }
        }
        return samples;
    }

    /**
     * "HH:00" of each hour that has a used-percent value.
     */
    public synchronized List<String> getTimeLabels() {
        List<long[]> samples = loadSamples();
        List<String> labels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:00", Locale.getDefault());
        for (int i = 1; i < samples.size(); i++) {
            labels.add(format.format(new Date(samples.get(i)[0] * HOUR)));
        }
        return labels;
    }

    /**
     * Percent used from each sample to the next; a charging hour counts 0.
     */
    public synchronized List<Double> getLevels() {
        List<long[]> samples = loadSamples();
        List<Double> levels = new ArrayList<>();
        for (int i = 1; i < samples.size(); i++) {
            levels.add((double) Math.max(0, samples.get(i - 1)[1] - samples.get(i)[1]));
        }
        return levels;
    }

    public boolean hasData() {
        return !getLevels().isEmpty();
    }

    public Double getMaxLevel() {
        List<Double> levels = getLevels();
        double max = 0;
        for (Double level : levels) {
            max = Math.max(max, level);
        }
        return max;
    }

    public Double getMinLevel() {
        List<Double> levels = getLevels();
        double min = levels.isEmpty() ? 0 : Double.MAX_VALUE;
        for (Double level : levels) {
            min = Math.min(min, level);
        }
        return min;
    }

    /**
     * The last level seen, e.g. "80%".
     */
    public String getBatteryLevel() {
        return ShareDataHelper.getLong(KEY_LAST_LEVEL, 0, PREFS_NAME) + "%";
    }

    /**
     * When the last level was seen, as "HH:mm".
     */
    public String getBatteryTime() {
        long time = ShareDataHelper.getLong(KEY_LAST_TIME, 0, PREFS_NAME);
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * How many hours the trend covers.
     */
    public String getTimeValue() {
        return String.valueOf(getLevels().size());
    }
}
