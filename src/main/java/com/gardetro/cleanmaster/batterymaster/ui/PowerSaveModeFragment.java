/*
 * A power-saving screen with three choices: smart, best (stored as SaveMode.LIMITE) and DIY. Each
 * choice has a checkbox and a container row. Clicks go through applySaveMode, which stores the
 * chosen SaveMode and applies it through the base ModeTool helpers. Picking the mode that is
 * already stored switches back to NONE. DIY opens PowerModeDetailActivity for a result. The
 * lifecycle order matters: onCreate builds ModeTool, onCreateView binds views and registers a
 * receiver that finishes the host activity, onActivityCreated restores the checkboxes, and
 * onDestroy unregisters the receiver.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.utils.Mode;
import com.gardetro.cleanmaster.batterymaster.utils.ModeManager;
import com.gardetro.cleanmaster.batterymaster.utils.SaveMode;
import com.gardetro.device.AppInfo;
import com.qihoo.helper.ShareDataHelper;

public class PowerSaveModeFragment extends BasePowerModeFragment implements View.OnClickListener {
    private CheckBox smartCheckBox;
    private CheckBox bestCheckBox;
    private CheckBox diyCheckBox;
    /**
     * The mode restored when NONE is chosen. restoreSelection fills it from the saved mode,
     * falling back to ModeManager's current mode.
     */
    private Mode selectedMode;
    private TextView smartTimeText;
    private TextView bestTimeText;
    private TextView diyTimeText;
    /**
     * Used for the detail request and matched again in onActivityResult.
     */
    private final int requestCode = 10086;

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The checkbox and its container route to the same SaveMode, and the best row maps to
        // LIMITE.
        if (resId == R.id.smart_container || resId == R.id.cb_save_smart) {
            applySaveMode(SaveMode.SMART);

        } else if (resId == R.id.best_container || resId == R.id.cb_save_best) {
            applySaveMode(SaveMode.LIMITE);


        } else if (resId == R.id.diy_container) {
            onDiyClicked();
        } else if (resId == R.id.cb_save_diy) {


            // On the first tap the flag is true, so the detail screen opens and the flag is
            // cleared before DIY is applied. Later taps only apply DIY.
            if (isDiyFirstEnter()) {
                onDiyClicked();
            }

            applySaveMode(SaveMode.DIY);


        }
    }


    private void onDiyClicked() {
        // Both branches open the detail screen; only the first visit also clears the flag.
        if (isDiyFirstEnter()) {

            openPowerModeDetail();


            markDiyEntered();

        } else {
            openPowerModeDetail();
        }

    }

    private boolean isDiyFirstEnter() {
        // Defaults to true when nothing has been stored yet.
        return ShareDataHelper.getBoolean("IS_DIY_FIRST_ENTER_KEY", true, "");
    }


    private void markDiyEntered() {
        ShareDataHelper.putBoolean("IS_DIY_FIRST_ENTER_KEY", false, "");
    }


    private void applySaveMode(SaveMode mode) {
        // Works as a toggle. For example, with SMART stored, tapping smart saves NONE, clears all
        // boxes and reapplies selectedMode. Any other pick saves and applies the new mode. SMART
        // and LIMITE also launch PowerSaveModeRunActivity with the mode's string, but DIY does
        // not.
        if (isCurrentMode(mode)) {
            saveMode(SaveMode.NONE);
            applyModeSettings(SaveMode.NONE);

        } else {
            saveMode(mode);
            applyModeSettings(mode);
            if (!mode.equals(SaveMode.DIY)) {
                PowerSaveModeRunActivity.start(getActivity(), mode.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that was never registered throws, and registration in
        // onCreateView may have failed, so errors are ignored here.
        try {
            getActivity().unregisterReceiver(finishReceiver);
        } catch (Exception e) {

        }
    }

    private boolean isCurrentMode(SaveMode mode) {
        SaveMode current = loadSaveMode();
        return mode == current;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.power_save_mode_fragment, null);
        bindViews(root);

        try {
            // A failed registration is only printed; the view is still returned.
            registerFinishReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;

    }


    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppInfo.FINISH_AD_RECEIVER_KEY);
        getActivity().registerReceiver(finishReceiver, filter);
    }


    /**
     * A field initializer, so the receiver already exists when onCreateView registers it on the
     * host activity. On a matching action it finishes that activity.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AppInfo.FINISH_AD_RECEIVER_KEY)) {

                getActivity().finish();
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the checkboxes it updates are already bound.
        restoreSelection();
    }


    private void bindViews(View root) {
        smartCheckBox = (CheckBox) root.findViewById(R.id.cb_save_smart);
        bestCheckBox = (CheckBox) root.findViewById(R.id.cb_save_best);
        diyCheckBox = (CheckBox) root.findViewById(R.id.cb_save_diy);
        smartTimeText = (TextView) root.findViewById(R.id.tv_smart_can_use_time);
        bestTimeText = (TextView) root.findViewById(R.id.tv_best_can_use_time);
        diyTimeText = (TextView) root.findViewById(R.id.tv_diy_can_use_time);
        smartCheckBox.setOnClickListener(this);
        bestCheckBox.setOnClickListener(this);
        diyCheckBox.setOnClickListener(this);
        root.findViewById(R.id.smart_container).setOnClickListener(this);
        root.findViewById(R.id.best_container).setOnClickListener(this);
        root.findViewById(R.id.diy_container).setOnClickListener(this);
        // The only call in this class, so the time labels are filled once, when the views are
        // bound.
        updateTimeTexts();
    }


    private void restoreSelection() {

        SaveMode mode = loadSaveMode();
        Mode lastSelectedMode = ModeManager.getInstance(CleanApplication.getContext()).getCurrentMode();
        selectedMode = getSavedMode();
        // Falls back to ModeManager's current mode when no saved mode exists.
        if (selectedMode == null) selectedMode = lastSelectedMode;
        updateCheckBoxes(mode);


    }

    private SaveMode loadSaveMode() {
        String name = ShareDataHelper.getString("SAVE_MODE_KEY", "");
        // Only a null string maps directly to NONE. SaveMode.convert decides what any other
        // string, including the empty default, becomes.
        if (name == null) return SaveMode.NONE;
        return SaveMode.convert(name);
    }


    private void updateCheckBoxes(SaveMode mode) {
        // At most one box ends up checked: none for NONE, and exactly one for each other listed
        // mode.
        switch (mode) {
            case NONE:
                smartCheckBox.setChecked(false);
                bestCheckBox.setChecked(false);
                diyCheckBox.setChecked(false);
                break;
            case LIMITE:
                smartCheckBox.setChecked(false);
                bestCheckBox.setChecked(true);
                diyCheckBox.setChecked(false);
                break;
            case SMART:
                smartCheckBox.setChecked(true);
                bestCheckBox.setChecked(false);
                diyCheckBox.setChecked(false);
                break;
            case DIY:
                smartCheckBox.setChecked(false);
                bestCheckBox.setChecked(false);
                diyCheckBox.setChecked(true);
                break;
        }

    }

    @SuppressLint("StringFormatMatches")
    private void updateTimeTexts() {
        long smartRemainingTime = getSmartRemainingTime();
        long bestRemainingTime = getBestRemainingTime();
        long diyRemainingTime = getDiyRemainingTime();
        // Each remaining time is split by /60 and %60 before formatting, so 135 gives 2 and 15.
        smartTimeText.setText(String.format(getString(R.string.power_save_can_use_time), smartRemainingTime / 60, smartRemainingTime % 60));
        bestTimeText.setText(String.format(getString(R.string.power_save_can_use_time), bestRemainingTime / 60, bestRemainingTime % 60));
        diyTimeText.setText(String.format(getString(R.string.power_save_can_use_time), diyRemainingTime / 60, diyRemainingTime % 60));


    }

    private void openPowerModeDetail() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PowerModeDetailActivity.class);
        // The request is started on the host activity, so this fragment's onActivityResult sees
        // the result only if the activity forwards it with the same code.
        getActivity().startActivityForResult(intent, requestCode);


    }

    private void applyModeSettings(SaveMode mode) {
        // LIMITE and SMART first set the preset's name, then overwrite it with
        // selectedMode.makeString() when selectedMode is set. Neither calls setMode. NONE and DIY
        // use selectedMode directly, so they expect restoreSelection to have run.
        switch (mode) {
            case NONE:
                setMode(selectedMode);
                setModeName(selectedMode.mNAME);
                updateCheckBoxes(SaveMode.NONE);
                break;
            case LIMITE:
                setModeName(getLimitMode().mNAME);
                updateCheckBoxes(SaveMode.LIMITE);
                if (selectedMode != null) setModeName(selectedMode.makeString());
                break;
            case SMART:
                setModeName(getSmartMode().mNAME);
                updateCheckBoxes(SaveMode.SMART);
                if (selectedMode != null) setModeName(selectedMode.makeString());
                break;
            case DIY:
                Mode mode2 = getDiyMode();
                // A null DIY mode skips applying it, but the checkbox and name updates still run.
                if (mode2 != null) {
                    setMode(mode2);
                    setModeName(mode2.mNAME);
                }
                updateCheckBoxes(SaveMode.DIY);
                setModeName(selectedMode.makeString());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With the matching code, DIY is checked and saved whatever the result code is. Only a
        // canceled result also reapplies the DIY settings.
        if (requestCode == this.requestCode) {
            updateCheckBoxes(SaveMode.DIY);
            saveMode(SaveMode.DIY);
            if (getActivity().RESULT_CANCELED == resultCode) {
                applyModeSettings(SaveMode.DIY);
            }

        }

        // Every result, matched or not, still reaches the base fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
