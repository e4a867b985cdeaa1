package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.device.TimeUtils;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;
import com.qihoo.utils.network.TelephonyUtils;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;
import com.xxx.bbb.utils.FormatUtils;

import java.util.List;

public class AtuoScanEndDialogActivity extends PermissionBaseActivity {
    private long totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(0);
        setContentView(AppResources.LayoutRes2.activity_atuo_scan_end_dialog);
        ActivityHelper.setup(this);
        PrefUtils.save(activity,"SP_AUTO_SCAN_TIME", TimeUtils.now());
        totalSize = getIntent().getLongExtra("Size",0);
        initViews();
        StatsReporter.reportWindowAd(activity,"show","",null);
    }

    private void initViews() {
        LinearLayout closeLayout = (LinearLayout) findViewById(AppResources.IdRes2.Linear_autoscan_view_close);
        TextView textNum = (TextView) findViewById(AppResources.IdRes2.dialog_AutoScan_Num);
        TextView textDesc = (TextView) findViewById(AppResources.IdRes2.dialog_AutoScan_Desc);
        TextView textClean = (TextView) findViewById(AppResources.IdRes2.dialog_Auto_Scan_CleanTv);
        ImageView imgClose = (ImageView) findViewById(AppResources.IdRes2.dialog_AutoScan_Img_Close);
        textNum.setText(FormatUtils.formatTrashSize(totalSize)+"");

        String[] strSize = FormatUtils.getFormatSizeSource(totalSize);
        String displayScale = strSize[0];
        String strUnit = strSize[1];

        int randomSize;
        float originSize = Float.parseFloat(displayScale);
        // The size unit selects which percentage range is shown
        int unitType = -1;
        int unitHash = strUnit.hashCode();
        if (unitHash == 2267 && strUnit.equals("")) {
            unitType = 0;
        } else if (unitHash == 2453 && strUnit.equals("")) {
            unitType = 1;
        }
        switch (unitType) {
            case 0:
                randomSize = (int) (Math.random() * 10 + 90);
                break;
            case 1:
                if (originSize > 1 && originSize < 900) {
                    randomSize = (int) Math.rint(0.07129 * originSize + 28.48);
                } else {
                    randomSize = (int) (Math.random() * 10 + 90);
                }
                break;
            default:
                randomSize = (int) (Math.random() * 11 + 10);
                break;

        }
        textDesc.setText(Html.fromHtml("垃圾大小超过<font color=\"#FC6653\"><b>" + randomSize + ""));

        textClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportWindowAd(activity,"clean_click","",null);
                RemoteConfigManager.sendTestRequest(AtuoScanEndDialogActivity.this,"");
                Intent i = new Intent(AtuoScanEndDialogActivity.this, CleanActivity.class);
                i.putExtra("statKey", "auto_scan");
                startActivity(i);
                finish();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsReporter.reportWindowAd(activity,"cancel_click","",null);
                finish();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsReporter.reportWindowAd(activity,"cancel_click","",null);
                finish();
            }
        });
        loadBannerAd();
    }

    private void loadBannerAd(){
        final RelativeLayout bannerLayout = findViewById(AppResources.IdRes2.banner_container);
        if(!TelephonyUtils.isAvailable(CleanApplication.getContext())){
            bannerLayout.setVisibility(View.GONE);
        }
        AdSdk.loadAd(this, "", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> adViews) {
                StatsReporter.reportWindowAd(activity,"request_yes","",adInfo.getCodeId());
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.addView(adViews.get(0));
            }

            @Override
            public void onAdLoadFailed(AdInfo adInfo, int i, String s) {
                if(adInfo == null){
                    return;
                }
                StatsReporter.reportWindowAd(activity,"request_no","",adInfo.getCodeId());
                bannerLayout.setVisibility(View.GONE);
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo adInfo, View adView) {
                StatsReporter.reportWindowAd(activity,AppInfo.getAdPlatformCode(adInfo.getAdProvider())+"","",adInfo.getCodeId());
            }

            @Override
            public void onAdRendered(AdInfo adInfo, View adView) {

            }

            @Override
            public void onAdRenderFailed(AdInfo adInfo, int i, String s) {

            }

            @Override
            public void onAdClick(AdInfo adInfo, View adView) {
                RemoteConfigManager.sendTestRequest(AtuoScanEndDialogActivity.this,"");
                StatsReporter.reportWindowAd(activity,AppInfo.getAdPlatformCode(adInfo.getAdProvider())+"_click","",adInfo.getCodeId());
            }

            @Override
            public void onAdClose(AdInfo adInfo, View adView) {
                StatsReporter.reportWindowAd(activity,AppInfo.getAdPlatformCode(adInfo.getAdProvider())+"_close","",adInfo.getCodeId());
            }

            @Override
            public void onAdSkipped(AdInfo adInfo, View adView) {

            }

            @Override
            public void onAdCompleted(AdInfo adInfo, View adView) {

            }

            @Override
            public void onAdShowFailed(AdInfo adInfo, int i, String s) {

            }

            @Override
            public void onAdPaused(AdInfo adInfo, View adView) {

            }
        },null);
    }
}
