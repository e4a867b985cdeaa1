/*
 * Builds and drives the power-usage ranking screen for PowerRankFragment. createView inflates the
 * layout, attaches a PowerRankAdapter that starts with third-party apps, starts a shaking loading
 * indicator and wires the system-apps toggle. The adapter calls back into this view. The remaining
 * methods let a caller switch between compact and full lists, show or hide loading, set the title
 * and refresh data.
 */
package com.gardetro.cleanmaster.batterymaster.ui.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.batterymaster.batteryrank.PackageInfoHelper;
import com.gardetro.cleanmaster.batterymaster.ui.PowerRankFragment;
import com.gardetro.cleanmaster.batterymaster.ui.PowerUsageHelper;

public class PowerRankViewImpl implements PowerRankView {
	private View rootView;
	public ListView listView;
	private PowerRankAdapter appListAdapter;
	private ViewGroup headerLayout;
	private PowerRankFragment fragment;

	Animation shakeAnimation;
	View loadingView;
	private ViewGroup loadingLayout;

	public PowerRankViewImpl(PowerRankFragment fragment) {
		this.fragment = fragment;
	}

	private TextView titleView;
	private TextView systemAppsToggle;

	@Override
	public View createView(final LayoutInflater inflater, int layoutResId) {
		rootView = inflater.inflate(layoutResId, null);
		listView = (ListView) rootView.findViewById(AppResources.IdRes2.consume_app_list);
		appListAdapter = new PowerRankAdapter(PackageInfoHelper.TYPE.THIRD_APK, this);
		listView.setAdapter(appListAdapter);

		headerLayout = (ViewGroup) rootView.findViewById(AppResources.IdRes2.power_usage_rank_header_layout);

		shakeAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), AppResources.AnimRes.shake_progress_loading);
		loadingLayout = (ViewGroup) rootView.findViewById(AppResources.IdRes2.power_usage_loading_layout);
		loadingView = rootView.findViewById(AppResources.IdRes2.loading_anim);
		loadingView.startAnimation(shakeAnimation);

		titleView = (TextView) rootView.findViewById(AppResources.IdRes2.p_opti_item_handle_title);
		systemAppsToggle = (TextView) rootView.findViewById(AppResources.IdRes2.text_contains_system_apps);
		// The toggle keeps its on/off state as a Boolean tag, so the tag must exist before the
		// first click. Each click flips it, switches the adapter between system and third-party
		// apps, and relabels the button as hide or show system apps.
		systemAppsToggle.setTag(false);
		systemAppsToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean tag = !(Boolean) v.getTag();
				v.setTag(tag);
				if (tag) {
					appListAdapter.setType(PackageInfoHelper.TYPE.SYSTEM_BIN);
					((TextView) v).setText("隐藏系统应用");
				} else {
					appListAdapter.setType(PackageInfoHelper.TYPE.THIRD_APK);
					((TextView) v).setText("显示系统应用");
				}
			}
		});
		return rootView;
	}

	@Override
	public void applyState(int state) {
		// State 1 is a compact preview: header hidden, at most 3 rows, no "more" entry and no
		// clicks. Any other state shows the header and up to 20 clickable rows.
		if (state == 1) {
			headerLayout.setVisibility(View.GONE);
			appListAdapter.setMaxCount(3);
			appListAdapter.setMoreVisibility(View.GONE);
			appListAdapter.setAllowClick(false);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			appListAdapter.setMaxCount(20);
			appListAdapter.setMoreVisibility(View.VISIBLE);
			appListAdapter.setAllowClick(true);
		}
	}

	@Override
	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public PowerUsageHelper getUsageHelper() {
		// Hands back the fragment's dataManager, so this view and the fragment drive the same
		// helper.
		return fragment.dataManager;
	}

	public Context getContext() {
		return fragment.getActivity();
	}

	@Override
	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void refresh() {
		appListAdapter.refresh();
	}

	@Override
	public void onItemCountChanged(int count) {
	}
}
