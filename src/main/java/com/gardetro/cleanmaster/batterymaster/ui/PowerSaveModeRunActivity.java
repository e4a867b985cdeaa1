/*
 * Started through start() with a mode name as an extra; onCreate hides the title bar, turns that
 * name into a mode with SaveMode.convert and gives it to a new PowerSaveRunFragment before adding
 * the fragment to the container.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.utils.SaveMode;

/**
 * Applies a chosen save mode and shows it working (PowerSaveRunFragment).
 */
public class PowerSaveModeRunActivity extends AppCompatActivity {
    /**
     * The same key is written by start() and read in onCreate, so both must keep using it.
     */
    private static final String EXTRA_MODE = "save_mode";

    public static void start(Activity activity, String modeName) {
        Intent intent = new Intent(activity, PowerSaveModeRunActivity.class);
        intent.putExtra(EXTRA_MODE, modeName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_page);
        findViewById(R.id.power_mode_title_bar).setVisibility(View.GONE);
        PowerSaveRunFragment fragment = new PowerSaveRunFragment();
        // Started without the extra, getStringExtra gives null and that null goes to
        // SaveMode.convert. The mode is set before the commit, so it is in place before the
        // fragment is attached.
        fragment.setSaveMode(SaveMode.convert(getIntent().getStringExtra(EXTRA_MODE)));
        getSupportFragmentManager().beginTransaction().replace(R.id.power_mode_container, fragment).commit();
    }
}
