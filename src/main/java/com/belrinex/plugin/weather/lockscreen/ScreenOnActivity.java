package com.belrinex.plugin.weather.lockscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

/**
 * The config-driven pop of the screen-on pass: the same notification-like card as the unlock
 * pop, shown above the lock screen.
 */
public class ScreenOnActivity extends UnlockActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }
}
