/*
 * Runs a junk scan and shows its results in seven category rows, then hands off to the cleaning
 * screen. The inherited scanner drives the screen through callbacks. onScanStarted puts every row
 * into loading. The progress, size, right-text and category-done callbacks then update the bar,
 * the big size readout and the row matching each category id. onResultReady stores the selected
 * size, which gates cleaning, and onScanFinished fills the bar and hides the list. Clean, back,
 * refresh and whitelist actions arrive from layout views, title-bar icons and EventBus strings,
 * and each first checks scanner.isRunning so a running scan is never left or restarted silently.
 */
package com.gardetro.cleanmaster.clean.trashclear;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.clean.helper.ClearDialogHelper;
import com.gardetro.cleanmaster.clean.common.IntentHelper;
import com.gardetro.cleanmaster.clean.trashclear.presenter.TrashClearPresenter;
import com.gardetro.cleanmaster.clean.trashclear.view.BaseTrashClearActivity;
import com.gardetro.cleanmaster.clean.trashclear.view.TrashClearWhiteListActivity;
import com.gardetro.cleanmaster.ui.CleanActivity;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.mobilesafe.common.ui.dialog.CommonDialogTextA1;
import com.gardetro.mobilesafe.common.ui.row.CommonListRowB7;
import com.gardetro.mobilesafe.ui.common.other.CommonPopupWindow2;
import com.xxx.bbb.ResultSummaryInfo;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashClearUtils;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.FormatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrashClearActivity extends BaseTrashClearActivity {
    /**
     * Reused as the "stop scan" button while scanning and as the "clear N" button after
     * onResultReady relabels it.
     */
    private Button cleanButton;
    private TextView sizeText;
    private TextView unitText;
    /**
     * Second clickable target for the clean action; onClick treats it the same as cleanButton.
     */
    private TextView cleanText;

    private LinearGradientProgressBar junkProgressBar;

    private View scanListView;

    private CommonListRowB7 memoryRow;
    private CommonListRowB7 systemRow;
    private CommonListRowB7 cacheRow;
    private CommonListRowB7 adPluginRow;
    private CommonListRowB7 bigFileRow;
    private CommonListRowB7 uninstalledRow;
    private CommonListRowB7 apkRow;

    private LinearLayout cleanAnimLayout;

    /**
     * Kept in a field so onScanFinished can dismiss a still-open prompt once the scan it asks
     * about has ended.
     */
    private CommonDialogTextA1 stopScanDialog;

    @Override
    public int getLayoutResId() {
        return AppResources.clear_sdk_layout.clear_sdk_trash_all_clear;
    }

    @Override
    public String getTitleText() {
        return getString(AppResources.clear_sdk_string.clear_sdk_trash_clear);
    }

    @Override
    public TrashClearPresenter createPresenter() {
        return new TrashClearPresenterImpl(this, this);
    }

    @Override
    public void initViews() {
        // The tag is set here instead of in a constructor, so it is only valid after the base
        // class has called initViews.
        tag = TrashClearActivity.class.getSimpleName();
        titleBar.setIcon2Drawable(getResources().getDrawable(
            AppResources.clear_sdk_drawable.clear_sdk_icon_menu));
        titleBar.setIcon2DesCription(getResources().getString(
            AppResources.clear_sdk_string.common_menu));
        // The title-bar menu icon opens the same whitelist popup as the in-layout add_whitelist_iv
        // view.
        titleBar.setIcon2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWhitelistMenu(v);
            }
        });

        titleBar.setIcon1Drawable(getResources().getDrawable(
            AppResources.clear_sdk_drawable.clear_sdk_icon_refresh));
        // The title-bar refresh duplicates refresh_iv: it starts a new scan only when none is
        // running, otherwise it shows a "scanning" toast.
        titleBar.setIcon1OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanner.isRunning()) {
                    ClearDialogHelper.showToast(TrashClearActivity.this,
                        AppResources.clear_sdk_string.clear_sdk_scanning, 0);
                } else {
                    scanner.start(true);
                }
            }
        });

        LinearLayout backView = findViewById(AppResources.clear_sdk_id.back_ll);
        ImageView refreshView = findViewById(AppResources.clear_sdk_id.refresh_iv);
        ImageView addWhitelistView = findViewById(AppResources.clear_sdk_id.add_whitelist_iv);

        // All three views route to this activity's onClick, which tells them apart by view id.
        backView.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        addWhitelistView.setOnClickListener(this);

        sizeText = findViewById(AppResources.clear_sdk_id.num);
        unitText = findViewById(AppResources.clear_sdk_id.unit);

        cleanText = findViewById(AppResources.clear_sdk_id.clean_tv);
        // Placeholder readout shown until the first onSizeUpdated or onResultReady replaces it.
        sizeText.setText("0.00");
        unitText.setText("KB");
        cleanText.setOnClickListener(this);

        scanListView = findViewById(AppResources.clear_sdk_id.scan_list);

        // The scan_item1..7 rows are bound in the order that updateCategoryRightText and
        // onCategoryScanDone use for category ids 31, 36, 32, 323, 35, 33 and 34.
        memoryRow = findViewById(AppResources.clear_sdk_id.scan_item1);
        systemRow = findViewById(AppResources.clear_sdk_id.scan_item2);
        cacheRow = findViewById(AppResources.clear_sdk_id.scan_item3);
        adPluginRow = findViewById(AppResources.clear_sdk_id.scan_item4);
        bigFileRow = findViewById(AppResources.clear_sdk_id.scan_item5);
        uninstalledRow = findViewById(AppResources.clear_sdk_id.scan_item6);
        apkRow = findViewById(AppResources.clear_sdk_id.scan_item7);

        memoryRow.setUIFirstLineText(getString(AppResources.clear_sdk_string.clear_sdk_trash_memory));
        systemRow.setUIFirstLineText(getString(AppResources.clear_sdk_string.clear_sdk_trash_system));
        cacheRow.setUIFirstLineText(getString(AppResources.clear_sdk_string.clear_sdk_trash_cache));
        adPluginRow.setUIFirstLineText(getString(AppResources.clear_sdk_string.clear_sdk_trash_adplugin));
        bigFileRow.setUIFirstLineText(getString(AppResources.clear_sdk_string.clear_sdk_trash_bigfile));
        uninstalledRow.setUIFirstLineText(getString(AppResources.clear_sdk_string.clear_sdk_trash_uninstalled));
        apkRow.setUIFirstLineText(getString(AppResources.clear_sdk_string.clear_sdk_trash_apk));

        memoryRow.setUILeftImageDrawable(
            getResources().getDrawable(AppResources.clear_sdk_drawable.clear_sdk_icon_process));
        systemRow.setUILeftImageDrawable(
            getResources().getDrawable(AppResources.clear_sdk_drawable.clear_sdk_icon_system));
        cacheRow.setUILeftImageDrawable(
            getResources().getDrawable(AppResources.clear_sdk_drawable.clear_sdk_icon_cache));
        adPluginRow.setUILeftImageDrawable(
            getResources().getDrawable(AppResources.clear_sdk_drawable.clear_sdk_icon_ad));
        bigFileRow.setUILeftImageDrawable(
            getResources().getDrawable(AppResources.clear_sdk_drawable.clear_sdk_icon_file));
        uninstalledRow.setUILeftImageDrawable(
            getResources().getDrawable(AppResources.clear_sdk_drawable.clear_sdk_icon_uninstalled));
        apkRow.setUILeftImageDrawable(
            getResources().getDrawable(AppResources.clear_sdk_drawable.clear_sdk_icon_apk));

        junkProgressBar = findViewById(AppResources.clear_sdk_id.junk_clear_progress);
        junkProgressBar.setProgressColor(new int[]{0x53, 0x5F, 0x83});

        cleanAnimLayout = findViewById(AppResources.clear_sdk_id.ll_clean_anim);

        cleanButton = (Button) findViewById(AppResources.clear_sdk_id.clean_btn);
        cleanButton.setOnClickListener(this);
        cleanButton.setVisibility(View.VISIBLE);

        // Registration must be paired with the unregister in onDestroy; GetNotifMessage only
        // receives strings while the activity is registered.
        EventBus.getDefault().register(this);//注册EventBus
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The clean button and clean text share one path. While scanning, they offer to stop the
        // scan. With a positive selectedSize, they launch CleanActivity with request code 4 and
        // then finish this screen. With nothing selected, they only show a toast.
        if (id == AppResources.clear_sdk_id.clean_btn || id == AppResources.clear_sdk_id.clean_tv) {
            //普通清理 点击清理按钮
            StatsReporter.reportEvent(TrashClearActivity.this, "clean_click1");
            if (scanner.isRunning()) {
                showStopScanDialog();
            } else if (selectedSize > 0) {
                startActivityForResult(new Intent(this, CleanActivity.class), 4);
                //启动完清理的活动后，关闭此垃圾清理的页面
                finish();
            } else {
                Toast.makeText(context,
                    AppResources.clear_sdk_string.clear_sdk_please_selected_trash,
                    Toast.LENGTH_SHORT).show();
            }
        } else if (id == AppResources.clear_sdk_id.back_ll) {

            // Back in the layout follows the same rule as onBackPressed, so a running scan must be
            // confirmed stopped before leaving.
            if (scanner.isRunning()) {
                showStopScanDialog();
            } else {
                finish();
            }
        } else if (id == AppResources.clear_sdk_id.refresh_iv) {

            if (scanner.isRunning()) {
                ClearDialogHelper.showToast(this,
                    AppResources.clear_sdk_string.clear_sdk_scanning, 0);
            } else {
                scanner.start(true);
            }
        } else if (id == AppResources.clear_sdk_id.add_whitelist_iv) {

            showWhitelistMenu(view);
        }
    }

    /**
     * 接收EventBus发送的字符串消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetNotifMessage(String loadStr) {
        // Lets other components trigger this screen's rescan ("phoneScanDetail") or clean
        // ("phoneCleanDetail") with the same guards as the buttons. Any other string is ignored.
        // ThreadMode.MAIN delivers on the main thread, so the views and dialogs can be touched
        // directly.
        switch (loadStr) {
            case "phoneScanDetail":
                //重新扫描
                if (scanner.isRunning()) {
                    ClearDialogHelper.showToast(TrashClearActivity.this,
                            AppResources.clear_sdk_string.clear_sdk_scanning, 0);
                } else {
                    scanner.start(true);
                }
                break;
            case "phoneCleanDetail":
                if (scanner.isRunning()) {
                    showStopScanDialog();
                } else if (selectedSize > 0) {
                    // Same outcome as the clean button: with, for example, 5 MB selected and no
                    // scan running, the cleaning screen opens and this one closes.
                    startActivityForResult(new Intent(TrashClearActivity.this, CleanActivity.class), 4);
                    finish();
                } else {
                    Toast.makeText(context,
                            AppResources.clear_sdk_string.clear_sdk_please_selected_trash,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }
    @Override
    protected void onDestroy() {
        // Unregistering keeps EventBus from holding this activity and from delivering messages to
        // views that are gone.
        super.onDestroy();
        //onDestroy中记得取消eventbus的注册
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onBackPressed() {
        // A running scan turns the system back key into the stop-scan prompt, and the activity
        // stays open.
        if (scanner.isRunning()) {
            showStopScanDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showStopScanDialog() {
        // A new dialog is built on every call and replaces the field, so the field always refers
        // to the latest prompt.
        stopScanDialog = new CommonDialogTextA1(this);
        stopScanDialog.setTitleText(AppResources.clear_sdk_string.common_prompt);
        stopScanDialog.setContentText(AppResources.clear_sdk_string.clear_sdk_stop_scan_tips);
        stopScanDialog.setPositiveButtonText(getString(AppResources.clear_sdk_string.clear_sdk_cancel_scan));
        stopScanDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Cancel scan" stops the scanner and closes the prompt, but it does not finish
                // the activity; the user presses back again to leave.
                scanner.stop();
                ClearDialogHelper.dismissDialog(stopScanDialog);
            }
        });
        stopScanDialog.setNegativeButtonText(getString(AppResources.clear_sdk_string.clear_sdk_conntiue_scan));
        stopScanDialog.setNegativeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Continue scan" only closes the prompt, and the scan keeps running.
                ClearDialogHelper.dismissDialog(stopScanDialog);
            }
        });
        stopScanDialog.show();
    }


    @Override
    public int getScanMode() {
        return 1;
    }

    @Override
    public void onScanStarted() {

        defaultView.setVisibility(View.GONE);
        scanListView.setVisibility(View.VISIBLE);
        // The button label switches to "stop scan"; while the scanner runs, a click opens the stop
        // prompt instead of cleaning.
        cleanButton.setText(AppResources.clear_sdk_string.clear_sdk_stop_scan);

        memoryRow.setUILoading(true);
        systemRow.setUILoading(true);
        cacheRow.setUILoading(true);
        adPluginRow.setUILoading(true);
        bigFileRow.setUILoading(true);
        uninstalledRow.setUILoading(true);
        apkRow.setUILoading(true);
        // Clearing the right texts removes the selected/total figures from a previous scan, so a
        // rescan starts every row blank and loading.
        memoryRow.setUIRightText(null);
        systemRow.setUIRightText(null);
        cacheRow.setUIRightText(null);
        adPluginRow.setUIRightText(null);
        bigFileRow.setUIRightText(null);
        uninstalledRow.setUIRightText(null);
        apkRow.setUIRightText(null);

    }

    @Override
    public void onSizeUpdated(long size, long selectedSize) {

        // The readout shows the selected size, not the total. getFormatSizeSource returns the
        // number and the unit separately, at index 0 and index 1.
        String[] text = FormatUtils.getFormatSizeSource(selectedSize);
        sizeText.setText(text[0]);
        unitText.setText(text[1]);
    }

    @Override
    public void onProgressUpdated(int cur, int max, String curMsg) {

        junkProgressBar.setMaxProgress(max);
        junkProgressBar.setProgress(cur);
    }

    @Override
    public void updateCategoryRightText(int categoryId, long size, long selectedSize,
                                        TrashInfo trashInfo) {

        // Each row shows the selected size, a slash, then the category's total size, both
        // formatted by formatTrashSize. The switch picks the row by category id, and unknown ids
        // change nothing.
        String rightText = FormatUtils.formatTrashSize(selectedSize) + "/"
                + FormatUtils.formatTrashSize(size);
        switch (categoryId) {
            case 31:
                memoryRow.setUIRightText(rightText);
                break;
            case 36:
                systemRow.setUIRightText(rightText);
                break;
            case 32:
                cacheRow.setUIRightText(rightText);
                break;
            case 323:
                adPluginRow.setUIRightText(rightText);
                break;
            case 35:
                bigFileRow.setUIRightText(rightText);
                break;
            case 33:
                uninstalledRow.setUIRightText(rightText);
                break;
            case 34:
                apkRow.setUIRightText(rightText);
                break;
            default:
                break;

        }
    }

    @Override
    public void onCategoryScanDone(int categoryId, long size, long selectedSize) {

        // Only the spinner of the finished category's row stops; its right text comes from
        // updateCategoryRightText.
        switch (categoryId) {
            case 31:
                memoryRow.setUILoading(false);
                break;
            case 36:
                systemRow.setUILoading(false);
                break;
            case 32:
                cacheRow.setUILoading(false);
                break;
            case 323:
                adPluginRow.setUILoading(false);
                break;
            case 35:
                bigFileRow.setUILoading(false);
                break;
            case 33:
                uninstalledRow.setUILoading(false);
                break;
            case 34:
                apkRow.setUILoading(false);
                break;
            default:
                break;

        }

    }

    @Override
    public void onResultReady(List<TrashCategory> list) {
        // selectedSize is summed over all categories and stored in the inherited field that the
        // clean paths in onClick and GetNotifMessage test against zero.
        ResultSummaryInfo resultInfo = TrashClearUtils.getResultInfo(list);
        selectedSize = resultInfo.selectedSize;

        String[] text = FormatUtils.getFormatSizeSource(resultInfo.selectedSize);
        sizeText.setText(text[0]);
        unitText.setText(text[1]);

        // The button is relabeled from "stop scan" to a "clear" label that embeds the formatted
        // selected size.
        cleanButton.setText(getString(AppResources.clear_sdk_string.clear_sdk_clear_trash,
                FormatUtils.formatTrashSize(resultInfo.selectedSize)));
    }

    @Override
    public void onScanFinished() {
        super.onScanFinished();

        // The bar is forced to 100/100, so it shows complete even if the last progress callback
        // stopped short of max.
        junkProgressBar.setMaxProgress(100);
        junkProgressBar.setProgress(100);

        // The null check covers scans that finish without the stop prompt ever having been opened.
        if (null != stopScanDialog) {
            ClearDialogHelper.dismissDialog(stopScanDialog);
        }

        // The per-category list is hidden once scanning ends; onScanStarted shows it again on the
        // next scan.
        scanListView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // Request code 1 is used only by the whitelist screens opened from showWhitelistMenu. The
        // list is refreshed only when that screen returns a result whose isWhitelistChanged extra
        // is true; a missing result or a false flag leaves it untouched.
        if (requestCode == 1 && null != result &&
                IntentHelper.getBooleanExtra(result, "isWhitelistChanged", false)) {
            refreshList();
        }
    }

    private void showWhitelistMenu(View view) {
        // The three labels (cache, apk, uninstalled) match positions 0, 1 and 2 in the click
        // handler below.
        CommonPopupWindow2 popupWindow = new CommonPopupWindow2(context, new String[]{
                getString(AppResources.clear_sdk_string.clear_sdk_whitelist_cache),
                getString(AppResources.clear_sdk_string.clear_sdk_whitelist_apk),
                getString(AppResources.clear_sdk_string.clear_sdk_whitelist_uninstalled)});
        popupWindow.setAnimationStyle(AppResources.clear_sdk_style.Animations_PopDownMenu_Right);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions map to whitelist types 32, 34 and 33, the same ids this screen uses
                // for cacheRow, apkRow and uninstalledRow. Any position other than 0 or 1 falls to
                // type 33.
                if (position == 0) {
                    Intent intent = new Intent(context, TrashClearWhiteListActivity.class);
                    intent.putExtra("type", 32);
                    startActivityForResult(intent, 1);
                } else if (position == 1) {
                    Intent intent = new Intent(context, TrashClearWhiteListActivity.class);
                    intent.putExtra("type", 34);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, TrashClearWhiteListActivity.class);
                    intent.putExtra("type", 33);
                    startActivityForResult(intent, 1);
                }
            }
        });
        popupWindow.setFixedWidth(ClearDialogHelper.dip2px(context, 180.0F));
        popupWindow.setTextSize(getResources().getDimension(AppResources.clear_sdk_dimen.common_font_size_e));
        popupWindow.setShowSelectedIcon(false);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The popup is 180dp wide and drops 145dp left and 12dp up from the anchor, so it sits
            // under the right-hand icon and ends near it instead of overflowing to the right.
            popupWindow.showAsDropDown(view, (int) (-1.0
                    * ClearDialogHelper.dip2px(context, 145.0F)), -ClearDialogHelper.dip2px(context, 12.0F));
        }
    }
}
