package com.belrinex.plugin.weather.lockscreen.accord;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.belrinex.plugin.weather.lockscreen.AccordCondition;

/**
 * Passes while the screen is on, so a pop is never started on a dark screen.
 */
public class InteractiveAccord extends AccordCondition {
    private final Context context;

    public InteractiveAccord(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isSatisfied() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null
                && (Build.VERSION.SDK_INT >= 20 ? powerManager.isInteractive() : powerManager.isScreenOn());
    }

    @Override
    protected String getTypeCode() {
        return "7";
    }
}
