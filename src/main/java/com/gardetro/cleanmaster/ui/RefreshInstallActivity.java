/*
 * Shows a popup after an app install or uninstall. It reads a byte count, a mode flag and a
 * parcelled trash list from the launching Intent, and passes the list to the clear SDK to delete.
 * It then counts the freed size down on screen and loads a banner ad. The extras must be read in
 * onCreate before initViews, because every branch there depends on isInstallClean, trashList and
 * clearSize. The countdown loops through RefreshHandler, which re-enters updateSizeCounter every
 * 50 ms until it reaches zero. Ad callbacks report statistics keyed by actionType, and a click on
 * the ad closes the popup.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.TrashInfoList;
import com.belrinex.plugin.weather.deeplink.ParcelableUtils;
import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.utils.NetworkUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;
import com.xxx.bbb.i.appclear.IClearApp;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.ClearSDKUtils;
import com.xxx.bbb.utils.FormatUtils;

import java.util.List;

public class RefreshInstallActivity extends PermissionBaseActivity {

    /**
     * Full freed size from the Intent; displayed once the countdown reaches zero.
     */
    private long totalSize;
    /**
     * Value currently shown; decremented by updateSizeCounter and clamped at 0.
     */
    private long remainingSize;
    /**
     * Fixed starting value that the per-step decrement is derived from, so the step size does not
     * shrink as remainingSize does.
     */
    private long initialSize;
    private TextView apkSizeView;
    private TextView cleanView;
    private boolean animating = false;
    /**
     * Null when the "list" extra is absent; in that case nothing is handed to the clear SDK.
     */
    private List<TrashInfo> trashList;
    private long clearSize;
    /**
     * True for the install flow, false for the uninstall flow; selects the SDK clear method, the
     * ad slot and the statistics labels.
     */
    private boolean isInstallClean;
    private RefreshHandler handler;
    /**
     * Set to 0 for install or 1 for uninstall in initViews; the ad listeners also handle 2 with
     * its own label.
     */
    private int actionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the window's enter and exit animation so the popup appears at once.
        getWindow().setWindowAnimations(0);
        setContentView(AppResources.LayoutRes2.activity_refresh_install);
        ActivityHelper.setup(this);

        Intent intent = getIntent();
        // A missing extra yields 0, which skips the countdown entirely.
        clearSize = intent.getLongExtra("apkByte", 0);
        isInstallClean = intent.getBooleanExtra("type", false);
        byte[] listBytes = intent.getByteArrayExtra("list");
        // The extra holds a marshalled TrashInfoList; it is rebuilt through its CREATOR and only
        // its inner list is kept.
        trashList = listBytes == null ? null : ParcelableUtils.fromBytes(listBytes, TrashInfoList.CREATOR).list;
        initViews();
    }

    private void initViews() {
        final RelativeLayout bannerContainer = findViewById(AppResources.IdRes2.banner_container);
        apkSizeView = findViewById(AppResources.IdRes2.apk_size_tv);
        cleanView = findViewById(AppResources.IdRes2.clean_tv);
        LinearLayout clickDismissLl = findViewById(AppResources.IdRes2.click_dismiss_ll);
        // Tapping the dismiss area closes the popup.
        clickDismissLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshInstallActivity.this.finish();
            }
        });

        // Both branches send the same test request and differ only in their labels; actionType
        // mirrors the flag for later use by the ad callbacks.
        if (isInstallClean) {
            actionType = 0;
            StatsReporter.reportWindowAd(activity, "deep_show", "install_clean", null);
            RemoteConfigManager.sendTestRequest(activity, "");
            NetworkUtils.reportTcEvent(this, "tc_install_clean");
        } else {
            actionType = 1;
            StatsReporter.reportWindowAd(activity, "deep_show", "cancel_clean", null);
            RemoteConfigManager.sendTestRequest(activity, "");
            NetworkUtils.reportTcEvent(this, "tc_cancel_clean");
        }
        // Without a network the banner starts hidden; a later successful ad load can still make it
        // visible.
        if (!NetworkUtils.isNetworkAvailable(CleanApplication.getContext())) {
            bannerContainer.setVisibility(View.GONE);
        }
        // Must be created before updateSizeCounter runs below, because that method posts messages
        // to it.
        handler = new RefreshHandler();

        IClearApp clearApp = ClearSDKUtils.getClearAppImpl(activity);
        // A null or empty list is skipped, so the SDK is only called when there is something to
        // clear.
        if (isInstallClean) {
            if (trashList != null && trashList.size() > 0) {
                clearApp.clearApkTrash(trashList);
            }
        } else {
            if (trashList != null && trashList.size() > 0) {
                clearApp.clearUninstalledAppTrash(trashList);
            }
        }
        // With clearSize 1000, this first call drops the display to 950 at once, and the rest
        // follows every 50 ms.
        if (clearSize > 0) {
            totalSize = clearSize;
            initialSize = totalSize;
            remainingSize = initialSize;
            updateSizeCounter();
        }
        // The slot name follows the mode; on success only the first returned view is placed in the
        // banner.
        AdSdk.loadAd(this, isInstallClean ? "install_pop" : "uninstall_popup", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo ad, List<View> views) {
                if (isInstallClean) {
                    StatsReporter.reportWindowAd(activity, "request_yes", "install_clean", ad.getCodeId());
                } else {
                    StatsReporter.reportWindowAd(activity, "request_yes", "cancel_clean", ad.getCodeId());
                }
                if (views != null && views.size() > 0) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.addView(views.get(0));
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailed(AdInfo ad, int errorCode, String errorMsg) {
                // A failure with a null ad is neither reported nor hides the banner, so the
                // visibility set earlier stays.
                if (ad != null) {
                    if (isInstallClean) {
                        StatsReporter.reportWindowAd(activity, "request_no", "install_clean", ad.getCodeId());
                    } else {
                        StatsReporter.reportWindowAd(activity, "request_no", "cancel_clean", ad.getCodeId());
                    }
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo ad, View view) {
                // The event name is the platform code of the ad's provider; the click and close
                // handlers append "_click" or "_close" to it.
                if (actionType == 0) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "", "install_clean", ad.getCodeId());
                } else if (actionType == 1) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "", "cancel_clean", ad.getCodeId());
                } else if (actionType == 2) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "", "jiasu", ad.getCodeId());
                }
            }

            @Override
            public void onAdClick(AdInfo ad, View view) {
                if (actionType == 0) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_click", "install_clean", ad.getCodeId());
                } else if (actionType == 1) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_click", "cancel_clean", ad.getCodeId());
                } else if (actionType == 2) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_click", "jiasu", ad.getCodeId());
                }
                // A click reports and closes the popup; onAdClickComplete does the same, so a
                // provider that fires both sends two click reports.
                RefreshInstallActivity.this.finish();
            }

            @Override
            public void onAdFailed(AdInfo ad, int errorCode, String errorMsg) {

            }

            @Override
            public void onAdError(AdInfo ad, int errorCode, String errorMsg) {

            }

            @Override
            public void onAdReward(AdInfo ad, View view) {

            }

            @Override
            public void onAdClose(AdInfo ad, View view) {
                if (actionType == 0) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_close", "install_clean", ad.getCodeId());
                } else if (actionType == 1) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_close", "cancel_clean", ad.getCodeId());
                } else if (actionType == 2) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_close", "jiasu", ad.getCodeId());
                }
                // Only the ad view is removed; the container itself keeps its visibility.
                bannerContainer.removeView(view);
            }

            @Override
            public void onAdVideoStart(AdInfo ad, View view) {
            }

            @Override
            public void onAdVideoEnd(AdInfo ad, View view) {
            }

            @Override
            public void onAdClickComplete(AdInfo ad, View view) {
                if (actionType == 0) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_click", "install_clean", ad.getCodeId());
                } else if (actionType == 1) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_click", "cancel_clean", ad.getCodeId());
                } else if (actionType == 2) {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(ad.getAdProvider()) + "_click", "jiasu", ad.getCodeId());
                }
                RefreshInstallActivity.this.finish();
            }
        }, null);

    }

    // Counts the shown size down in 20 steps (each at least 1), one every 50 ms.
    private void updateSizeCounter() {
        // Integer division sets the step. For initialSize 1050 the step is 52, so 10 remain after
        // 20 steps and the 21st step clamps to 0. Below 20 bytes the step is 1.
        remainingSize -= Math.max(1L, initialSize / 20);
        if (remainingSize <= 0) {
            remainingSize = 0;
            // At zero the full totalSize is shown instead of 0 and the second label is cleared. No
            // further message is posted here, which ends the loop.
            String formatSize = FormatUtils.formatTrashSize(totalSize);
            apkSizeView.setText(formatSize);
            cleanView.setText("");
        } else {
            // Posted before the text update; the message re-enters this method through
            // RefreshHandler.
            handler.sendEmptyMessageDelayed(1, 50);
            // 更新TextView显示的数字
            String[] sizeSource = FormatUtils.getFormatSizeSource(remainingSize);
            // The format helper returns the number and the unit as two parts, which are joined
            // here.
            apkSizeView.setText(sizeSource[0] + sizeSource[1]);
        }
    }

    /**
     * Inner handler created during initViews on the UI thread, so each step runs on the main
     * looper; only message 1 is acted on.
     */
    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateSizeCounter();
            }
        }
    }
}
