package com.gardetro.cleanmaster.batterymaster.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.ui.modesetting.ModeSettingPresenter;
import com.gardetro.cleanmaster.batterymaster.utils.Mode;
import com.gardetro.cleanmaster.batterymaster.utils.ModeController;
import com.gardetro.cleanmaster.batterymaster.utils.ModeControllerFactory;
import com.gardetro.cleanmaster.batterymaster.utils.ModeManager;
import com.gardetro.cleanmaster.batterymaster.utils.ModeTool;

/**
 * The custom (DIY) save mode screen. Each change the user makes is stored as the custom mode and
 * written to the device at once; ModeSettingPresenter runs the list.
 */
public class PowerModeDetailActivity extends AppCompatActivity {
    private ModeController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModeControllerFactory factory = ModeControllerFactory.getInstance();
        controller = factory.createController(factory.getControllerName());
        new ModeSettingPresenter(this).setContentLayout(R.layout.p_mode_detail);
    }

    public Mode getCustomMode() {
        return controller.loadMode(ModeTool.KEY_CUSTOM_MODE);
    }

    /**
     * The device's current settings, the start of a new custom mode.
     */
    public Mode getDefaultMode() {
        return ModeManager.getInstance(this).getCurrentMode();
    }

    public void saveCustomMode(String mode) {
        controller.saveMode(ModeTool.KEY_CUSTOM_MODE, mode);
    }

    public void applyMode(Mode mode) {
        controller.applyMode(mode);
    }

    /**
     * Shows the stored custom mode's brightness on this screen.
     */
    public void onModeChanged() {
        Mode mode = getCustomMode();
        if (mode != null) {
            setBrightness(mode.mBR);
        }
    }

    /**
     * Previews a brightness percent on this window; -1 follows the system again.
     */
    public void setBrightness(int percent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = percent < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(percent, 100) / 100f;
        getWindow().setAttributes(lp);
    }
}
