/*
 * Uses the same battery page layout and toolbar handling as the rank screen, with the save mode
 * title, and keeps the PowerSaveModeFragment it adds so that activity results can be handed on to
 * it.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.utils.SecondaryToolbar;
import com.gardetro.cleanmaster.batterymaster.utils.ToolbarBase;

/**
 * The save mode screen: hosts PowerSaveModeFragment and hands it the result of the custom mode
 * screen, which it starts through this activity.
 */
public class PowerSaveModeActivity extends AppCompatActivity {
    /**
     * Set in onCreate; onActivityResult hands results on to it.
     */
    private PowerSaveModeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_page);
        SecondaryToolbar toolbar = (SecondaryToolbar) findViewById(R.id.power_mode_title_bar);
        toolbar.setTitleViewText(getString(R.string.power_save_mode_title));
        toolbar.setRightViewVisibility(android.view.View.GONE);
        toolbar.setListener(new ToolbarBase.ToolbarListener() {
            @Override
            public void onToolbarClick(int viewId) {
                if (viewId == R.id.btn_left) {
                    finish();
                }
            }
        });
        fragment = new PowerSaveModeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.power_mode_container, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code, result code and data intent is passed on unchanged, with no
        // filtering here.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
