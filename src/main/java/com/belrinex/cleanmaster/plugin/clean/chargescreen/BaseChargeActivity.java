package com.belrinex.cleanmaster.plugin.clean.chargescreen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gardetro.launcher.ActivityLauncher;

/**
 * Base of the charge screen's activities: a fragment activity that, once created, is no longer
 * pending in ActivityLauncher.
 */
public class BaseChargeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLauncher.INSTANCE.removeActivityName(getClass().getName());
    }
}
