/*
 * A fragment base that passes every mode read and write to a ModeTool, which is created in
 * onCreate from the application context. Subclasses must therefore call these helpers only after
 * onCreate. saveMode stores a SaveMode's string in ShareDataHelper, and setScreenBrightness turns
 * a 0–100 value into the window's brightness fraction. The page is marked as not trackable.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.utils.BaseFragment;
import com.gardetro.cleanmaster.batterymaster.utils.Mode;
import com.gardetro.cleanmaster.batterymaster.utils.ModeTool;
import com.gardetro.cleanmaster.batterymaster.utils.SaveMode;
import com.qihoo.helper.ShareDataHelper;

public class BasePowerModeFragment extends BaseFragment {
    private ModeTool modeTool;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before this line modeTool is null, so any getter or setter called earlier would throw.
        modeTool = new ModeTool(CleanApplication.getContext());
    }

    public void setMode(Mode mode) {
        modeTool.setMode(mode);
    }

    public Mode getSmartMode() {
        return modeTool.getSmartMode();
    }


    public Mode getDiyMode() {
        return modeTool.getDiyMode();
    }

    public Mode getSavedMode() {
        return modeTool.getSavedMode();
    }


    public Mode getLimitMode() {
        return modeTool.getLimitMode();
    }

    public void setModeName(String modeName) {
        modeTool.setModeName(modeName);
    }


    public long getSmartRemainingTime() {
        return modeTool.getSmartRemainingTime();

    }


    public long getDiyRemainingTime() {
        return modeTool.getDiyRemainingTime();
    }


    public long getBestRemainingTime() {
        return modeTool.getBestRemainingTime();

    }

    protected void saveMode(SaveMode mode) {
        // Stored by toString; readers turn the text back into a SaveMode through SaveMode.convert.
        ShareDataHelper.putString("SAVE_MODE_KEY", mode.toString());
    }

    protected void setScreenBrightness(int temp) {
        // The literal 0xffffffff is the int -1, which becomes 70 (0.7f). Values above 100 are
        // clamped to 100. Other negatives pass through, so -5 gives -0.05f.
        if (temp == 0xffffffff) {
            temp = 70;
        } else if (temp > 100) {
            temp = 100;

        }
        // Needs an attached fragment, because getActivity() is used to reach the window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Float division keeps the fraction, so 45 gives 0.45f, where integer division would give
        // 0.
        float f = temp / 100.0f;
        lp.screenBrightness = f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected boolean isTrackable() {
        return false;
    }

    @Override
    protected String getPageName() {
        return null;
    }

}
