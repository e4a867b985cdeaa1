/*
 * Sets up the shared battery page layout, puts the rank title in the title bar, hides the bar's
 * right view, closes on the left button, and places a new PowerRankFragment in the container.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.utils.SecondaryToolbar;
import com.gardetro.cleanmaster.batterymaster.utils.ToolbarBase;

/**
 * The power rank screen: the apps by their share of power use (PowerRankFragment).
 */
public class PowerRankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_page);
        SecondaryToolbar toolbar = (SecondaryToolbar) findViewById(R.id.power_mode_title_bar);
        toolbar.setTitleViewText(getString(R.string.power_rank_title));
        toolbar.setRightViewVisibility(View.GONE);
        // Only the left button's id is handled; clicks with any other view id do nothing.
        toolbar.setListener(new ToolbarBase.ToolbarListener() {
            @Override
            public void onToolbarClick(int viewId) {
                if (viewId == R.id.btn_left) {
                    finish();
                }
            }
        });
        // This runs on every onCreate, including when the activity is created again, so a new
        // fragment takes the container's place each time.
        getSupportFragmentManager().beginTransaction().replace(R.id.power_mode_container, new PowerRankFragment()).commit();
    }
}
