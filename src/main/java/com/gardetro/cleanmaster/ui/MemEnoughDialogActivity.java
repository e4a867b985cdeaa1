/*
 * Shows a memory-usage dialog that offers to clean memory and loads an ad into a banner slot. On
 * creation it stores the current time under two preference keys and logs an event. It then wires
 * the clean, close and outside-area clicks and starts the ad request. A tap on the clean text
 * opens one of two cleaning activities, chosen by a stored preference. The activity finishes
 * itself whenever it is paused, so it exists only while it is in the foreground.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.utils.NetworkUtils;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.device.MemInfo;
import com.gardetro.device.TimeUtils;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;

public class MemEnoughDialogActivity extends PermissionBaseActivity {
    private int mode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Turns off window animations so the dialog opens and closes without a transition.
		getWindow().setWindowAnimations(0);
		setContentView(AppResources.LayoutRes2.dialog_mem_clean);
		ActivityHelper.setup(this);

		bindViews();

		// Both timestamps are written in onCreate, before any click or ad callback, so they mark
		// the moment the dialog opened even if it closes at once.
		PrefUtils.put(activity, "SP_IS_OPENED_DIALOG", TimeUtils.currentTime());
		// 记录手机加速上次弹出时间
		PrefUtils.put(activity, "SP_AUTO_SCAN_TIME", TimeUtils.currentTime());

		NetworkUtils.logEvent(this, "tc_jiasu");
	}

	private void bindViews() {
		final LinearLayout rl = (LinearLayout) findViewById(AppResources.IdRes2.Linear_view_close);
		TextView tv = (TextView) findViewById(AppResources.IdRes2.dialog_memeCleanNum);
		TextView clean_yes_tv = (TextView) findViewById(AppResources.IdRes2.dialog_memCleanTv);
		ImageView close_yes_tv = (ImageView) findViewById(AppResources.IdRes2.dialog_memCleanImg_Close);
		final RelativeLayout bannerContainer = (RelativeLayout) findViewById(AppResources.IdRes2.banner_container);
		// Concatenating with empty strings turns the percentage into text, so a value of 73 is
		// shown as "73" with no percent sign.
		tv.setText("" + MemInfo.getUsedPercent() + "");



		clean_yes_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatsReporter.reportWindowAd(activity, "jiasu_click", "jiasu", null);
				// The preference defaults to true when it has never been stored, so
				// MemClearTwoActivity is the default target. Only a stored false selects
				// MemClearActivity, and only that branch adds the is_memdialog extra.
				if ((Boolean) PrefUtils.get(activity, "SP_AUTO_CLEAN_TYPE",
						true)) {
					Intent acceleration = new Intent(MemEnoughDialogActivity.this.activity,
							MemClearTwoActivity.class);
					acceleration.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Both branches pass the same MemCleanNum of 1 and isDialog true.
					acceleration.putExtra("MemCleanNum", 1);
					acceleration.putExtra("isDialog", true);
					startActivity(acceleration);
				} else {
					Intent intent = new Intent(MemEnoughDialogActivity.this,
							MemClearActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("MemCleanNum", 1);
					intent.putExtra("isDialog", true);
					intent.putExtra("is_memdialog", true);
					startActivity(intent);
				}
				// Closes the dialog after starting the cleaning screen so the dialog does not stay
				// behind it.
				finish();
			}
		});

		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		close_yes_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The report still runs after finish(), because finish only asks the system to
				// close the activity and does not return early.
				StatsReporter.reportWindowAd(activity, "cancel_click", "jiasu", null);
			}
		});

		// The banner is hidden up front when offline, but the ad load below still runs, and a
		// successful onAdLoaded can make the banner visible again.
		if (!NetworkUtils.isNetworkAvailable(CleanApplication.getContext())) {
			bannerContainer.setVisibility(View.GONE);
		}
		RemoteConfigManager.sendTestRequest(activity, "");

		StatsReporter.reportWindowAd(activity, "show", "jiasu", null);

		// Loads the ad asynchronously. The two listeners report each outcome and show, hide or
		// empty bannerContainer.
		AdSdk.loadAd(this, "lowmem_pop", new AdLoadListener() {
			@Override
			public void onAdLoaded(AdInfo adInfo, List<View> listView) {
				StatsReporter.reportWindowAd(activity, "request_yes", "jiasu", adInfo.getCodeId());
				// Only the first returned view is added. A null or empty list hides the container
				// instead.
				if(listView != null && listView.size() >0){
					bannerContainer.setVisibility(View.VISIBLE);
					bannerContainer.addView(listView.get(0));
				}else {
					bannerContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAdFailed(AdInfo adInfo, int i, String s) {
				// A failed load only reports the failure and leaves the container's visibility as
				// it was.
				StatsReporter.reportWindowAd(activity, "request_no", "jiasu", adInfo.getCodeId());
			}
		}, new AdInteractionListener() {
			@Override
			public void onAdSkip(AdInfo adInfo, View view) {
			}

			@Override
			public void onAdShow(AdInfo adInfo, View view) {
				// The event name is the provider name converted to a String by the +""
				// concatenation; click and close events add a suffix to it.
				StatsReporter.reportWindowAd(activity, AppInfo.getProviderName(adInfo.getAdProvider())+"", "jiasu", adInfo.getCodeId());
			}

			@Override
			public void onAdClick(AdInfo adInfo, View view) {
				StatsReporter.reportWindowAd(activity, AppInfo.getProviderName(adInfo.getAdProvider())+"_click", "jiasu",  adInfo.getCodeId());
				// Hides the whole banner once the user has clicked the ad.
				bannerContainer.setVisibility(View.GONE);
			}

			@Override
			public void onAdCreativeClick(AdInfo adInfo, View view) {
				StatsReporter.reportWindowAd(activity, AppInfo.getProviderName(adInfo.getAdProvider())+"_click", "jiasu", adInfo.getCodeId());
				bannerContainer.setVisibility(View.GONE);
			}

			@Override
			public void onAdClose(AdInfo adInfo, View view) {
				StatsReporter.reportWindowAd(activity, AppInfo.getProviderName(adInfo.getAdProvider())+"_close", "jiasu", adInfo.getCodeId());
				// Removes only the view passed to the callback, leaving the container's visibility
				// unchanged.
				bannerContainer.removeView(view);
			}
			@Override
			public void onRenderFail(AdInfo adInfo, int i, String s) {
			}

			@Override
			public void onShowFail(AdInfo adInfo, int i, String s) {
			}

			@Override
			public void onVideoStart(AdInfo adInfo, View view) {
			}

			@Override
			public void onVideoComplete(AdInfo adInfo, View view) {
			}
		}, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means any switch away, including launching a cleaning screen, ends
		// this dialog.
		this.finish();
	}
}
