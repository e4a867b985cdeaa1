/*
 * Times a sequence of steps by extending the Android TimingLogger as a lazily created,
 * process-wide singleton whose recording is switched by the static enabled flag. Callers call
 * reset to start a run, addSplit after each step, then dumpToLog to print per-step and total times
 * with Log.d under the TimeLogger tag. Both overrides read and write the base class's private
 * fields by name through ReflectUtil, so they depend on those field names existing in the platform
 * class.
 */
package com.qihoo.utils;

import android.util.Log;
import android.util.TimingLogger;

import com.gardetro.device.ReflectUtil;

import java.util.ArrayList;

public class SplitTimeLogger extends TimingLogger {
    /**
     * Checked on each reset and dumpToLog call, not at construction. While it is false, reset only
     * runs the base reset and dumpToLog prints nothing.
     */
    public static boolean enabled;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SplitTimeLogger instance;

    public static SplitTimeLogger getInstance() {
        if (instance == null) {
            synchronized (SplitTimeLogger.class) {
                if (instance == null) {
                    instance = new SplitTimeLogger();
                }
            }
        }
        return instance;
    }

    private SplitTimeLogger() {
        super("TimeLogger", "TimeLogger");
    }

    // Re-enables the framework logger's private state via reflection so splits are recorded regardless of the log level.
    @Override
    public void reset() {
        super.reset();
        if (enabled) {
            ReflectUtil.setFieldValue(this, "mDisabled", false);
            ArrayList<Long> mSplits = (ArrayList) ReflectUtil.getFieldValue(this, "mSplits");
            ArrayList<String> mSplitLabels = (ArrayList) ReflectUtil.getFieldValue(this, "mSplitLabels");
            // Lists that are still null are created and stored back into the base class, so later
            // addSplit calls have somewhere to append.
            if (mSplits == null) {
                mSplits = new ArrayList<>();
                mSplitLabels = new ArrayList<>();
                ReflectUtil.setFieldValue(this, "mSplits", mSplits);
                ReflectUtil.setFieldValue(this, "mSplitLabels", mSplitLabels);
            } else {
                mSplits.clear();
                mSplitLabels.clear();
            }
            // Records the start time as split 0, which dumpToLog uses as the baseline for the
            // first step and the total.
            addSplit(null);
        }
    }

    @Override
    public void dumpToLog() {
        if (enabled) {
            boolean mDisabled = ((Boolean) ReflectUtil.getFieldValue(this, "mDisabled")).booleanValue();
            String mTag = (String) ReflectUtil.getFieldValue(this, "mTag");
            String mLabel = (String) ReflectUtil.getFieldValue(this, "mLabel");
            ArrayList<Long> mSplits = (ArrayList) ReflectUtil.getFieldValue(this, "mSplits");
            ArrayList<String> mSplitLabels = (ArrayList) ReflectUtil.getFieldValue(this, "mSplitLabels");
            if (!mDisabled) {
                StringBuilder sb = new StringBuilder();
                sb.append(mLabel);
                sb.append(": begin");
                StringBuilder stringBuilder = new StringBuilder(sb.toString());
                // Each line shows a split minus the one before it, and the end line shows the last
                // split minus the first. For example, splits at 100, 130 and 180 ms print 30 ms,
                // 50 ms, then end, 80 ms. With only the start split the loop is skipped and the
                // total is 0. get(0) relies on the split added by reset.
                long mv = ((Long) mSplits.get(0)).longValue();
                long mv2 = mv;
                for (int i = 1; i < mSplits.size(); i++) {
                    mv2 = ((Long) mSplits.get(i)).longValue();
                    long time = mv2 - ((Long) mSplits.get(i - 1)).longValue();
                    String str = (String) mSplitLabels.get(i);
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("\t");
                    stringBuilder2.append(mLabel);
                    stringBuilder2.append(":      ");
                    stringBuilder2.append(time);
                    stringBuilder2.append(" ms, ");
                    stringBuilder2.append(str);
                    stringBuilder.append("\n");
                    stringBuilder.append(stringBuilder2.toString());
                }
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(mLabel);
                stringBuilder2.append(": end, ");
                stringBuilder2.append(mv2 - mv);
                stringBuilder2.append(" ms");
                stringBuilder.append("\n");
                stringBuilder.append(stringBuilder2.toString());
                Log.d(mTag, stringBuilder.toString());
            }
        }
    }
}
