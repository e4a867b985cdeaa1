/*
 * Shows a notification-settings screen with four checkboxes, each mirroring a boolean preference
 * that defaults to true. Turning a box on saves true at once. Turning it off opens a confirm
 * dialog: confirming checks the box again, and declining saves false. The field noReportFlag is
 * shared by all four listeners. A confirm callback sets it so that its own re-check is not
 * reported or saved twice. initView must run before initListener, because the listeners and
 * initial states use the fields it fills.
 */
package com.gardetro.cleanmaster.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.utils.DialogUtil;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;

/**
 * 通知提醒设置：垃圾、SD卡空间不足、卸载残留、无用安装包提醒
 */

public class NoticeSettingActivity extends PermissionBaseActivity implements
		View.OnClickListener {
	private LinearLayout back_ll;// 返回
	private LinearLayout always_notice_ll;// 检测到垃圾提醒
	private LinearLayout no_sd_ll;// 检测SD卡空间不足提醒
	private LinearLayout app_kill_ll;
	private LinearLayout not_user_app_ll;
	private LinearLayout wx_clean_notice_ll;// 微信清理状态提醒

	private CheckBox notif_one;// 检测到垃圾提醒
	private CheckBox notif_two;// 检测SD卡空间不足提醒
	private CheckBox notif_three;// 卸载残留提醒
	private CheckBox notif_four;// 无用安装包提醒

	/**
	 * Set by a confirm callback right before it calls setChecked(true). The resulting checked
	 * event clears it and returns, so no "open" report is sent and nothing is written; the stored
	 * true was never changed on that path.
	 */
	private boolean noReportFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes2.activity_notice_setting);
		// Must come after initView, since initListener dereferences every view field it assigned.
		initView();
		initListener();

	}

	private void initListener() {
		// 返回
		back_ll.setOnClickListener(this);
		// 检测到垃圾提醒
		always_notice_ll.setOnClickListener(this);
		// 检测SD卡空间不足提醒
		no_sd_ll.setOnClickListener(this);
		app_kill_ll.setOnClickListener(this);
		not_user_app_ll.setOnClickListener(this);
		wx_clean_notice_ll.setOnClickListener(this);
		wx_clean_notice_ll.setOnClickListener(this);

		// 默认开启清理提醒
		if ((Boolean) PrefUtils.get(this,
				"SP_NOTICE_RUBBISH", true)) {
			notif_one.setChecked(true);
		} else {
			notif_one.setChecked(false);
		}
		// 默认开启清理提醒
		if ((Boolean) PrefUtils.get(this,
				"SP_NOTICE_SDCARD", true)) {
			notif_two.setChecked(true);
		} else {
			notif_two.setChecked(false);
		}
		// 默认开启清理提醒
		if ((Boolean) PrefUtils.get(this,
				"SP_NOTICE_UNINSTALL", true)) {
			notif_three.setChecked(true);
		} else {
			notif_three.setChecked(false);
		}
		// 默认开启清理提醒
		if ((Boolean) PrefUtils.get(this,
				"SP_NOTICE_INSTALL", true)) {
			notif_four.setChecked(true);
		} else {
			notif_four.setChecked(false);
		}

		// Turning the box off changes no preference at once. It reports "close" and shows the
		// dialog. Confirming sets the flag and re-checks the box, and declining writes false. For
		// example, stored true, user unchecks, then presses confirm: the box ends checked and the
		// preference is still true.
		notif_one
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {
						if (isChecked) {
							// Reached when the confirm callback re-checks the box. The flag is
							// consumed here so that a later manual check is handled normally.
							if (noReportFlag) {
								noReportFlag = false;
								return;
							}
							Log.i("NoticeSettingActivity", "2");
							StatsReporter.reportMore(NoticeSettingActivity.this, "open",
									"");
							PrefUtils.put(
									NoticeSettingActivity.this,
									"SP_NOTICE_RUBBISH",
									true);
						} else {
							// The dialog does not block. The "close" report after this call runs
							// immediately, before the user picks either button.
							DialogUtil.showSettingConfirmDialog(NoticeSettingActivity.this, new DialogUtil.ConfirmCallback() {
								@Override
								public void onConfirm(String from) {
									// The flag must be set before setChecked, because setChecked
									// calls this same listener synchronously with isChecked true.
									noReportFlag = true;
									notif_one.setChecked(true);
									Log.i("NoticeSettingActivity", "1");
									StatsReporter.reportMore(NoticeSettingActivity.this, "wlwindow_yes",
											"");
								}
							}, new DialogUtil.ActionCallback() {
								@Override
								public void onAction(String from) {
									StatsReporter.reportMore(NoticeSettingActivity.this, "wlwindow_no",
											"");
									// This decline callback is the only place that stores false
									// for this preference.
									PrefUtils.put(
											NoticeSettingActivity.this,
											"SP_NOTICE_RUBBISH",
											false);
								}
							}, "关闭后，将无法及时清理手机垃圾，建议保留~");
							Log.i("NoticeSettingActivity", "3");
							StatsReporter.reportMore(NoticeSettingActivity.this, "close",
									"");
						}
					}
				});

		// Same flow as notif_one, with the SP_NOTICE_SDCARD key and "jiasu" as the second report
		// argument.
		notif_two
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {
						if (isChecked) {
							if (noReportFlag) {
								noReportFlag = false;
								return;
							}
							StatsReporter.reportMore(NoticeSettingActivity.this, "open",
									"jiasu");
							PrefUtils.put(
									NoticeSettingActivity.this,
									"SP_NOTICE_SDCARD",
									true);
						} else {
							DialogUtil.showSettingConfirmDialog(NoticeSettingActivity.this, new DialogUtil.ConfirmCallback() {
								@Override
								public void onConfirm(String from) {
									noReportFlag = true;
									// Shares noReportFlag with the other three listeners. The
									// re-check below consumes it in this box's own checked branch.
									notif_two.setChecked(true);
									StatsReporter.reportMore(NoticeSettingActivity.this, "wlwindow_yes",
											"jiasu");
								}
							}, new DialogUtil.ActionCallback() {
								@Override
								public void onAction(String from) {
									StatsReporter.reportMore(NoticeSettingActivity.this, "wlwindow_no",
											"jiasu");
									PrefUtils.put(
											NoticeSettingActivity.this,
											"SP_NOTICE_SDCARD",
											false);
								}
							}, "关闭后，将无法及时提醒空间不足，建议保留~");
							StatsReporter.reportMore(NoticeSettingActivity.this, "close",
									"jiasu");
						}
					}
				});

		// Same flow as notif_one, with the SP_NOTICE_UNINSTALL key and "cancel_clean" as the
		// report argument.
		notif_three
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
					    final CompoundButton buttonView, final boolean isChecked) {
						if (isChecked) {
							if (noReportFlag) {
								noReportFlag = false;
								return;
							}
							StatsReporter.reportMore(NoticeSettingActivity.this, "open",
									"cancel_clean");
							PrefUtils.put(
									NoticeSettingActivity.this,
									"SP_NOTICE_UNINSTALL",
									true);
						} else {
							DialogUtil.showSettingConfirmDialog(NoticeSettingActivity.this, new DialogUtil.ConfirmCallback() {
								@Override
								public void onConfirm(String from) {
									noReportFlag = true;
									notif_three.setChecked(true);
									StatsReporter.reportMore(NoticeSettingActivity.this, "wlwindow_yes",
											"cancel_clean");
								}
							}, new DialogUtil.ActionCallback() {
								@Override
								public void onAction(String from) {
									StatsReporter.reportMore(NoticeSettingActivity.this, "wlwindow_no",
											"cancel_clean");
									PrefUtils.put(
											NoticeSettingActivity.this,
											"SP_NOTICE_UNINSTALL",
											false);
								}
							}, "关闭后，将无法及时清理“卸载残留”，建议保留~");
							StatsReporter.reportMore(NoticeSettingActivity.this, "close",
									"cancel_clean");
						}
					}
				});

		// Same flow as notif_one, with the SP_NOTICE_INSTALL key and "install_clean" as the report
		// argument.
		notif_four
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
					    final CompoundButton buttonView, final boolean isChecked) {
						if (isChecked) {
							if (noReportFlag) {
								noReportFlag = false;
								return;
							}
							StatsReporter.reportMore(NoticeSettingActivity.this, "open",
									"install_clean");
							PrefUtils.put(
									NoticeSettingActivity.this,
									"SP_NOTICE_INSTALL",
									true);
						} else {
							DialogUtil.showSettingConfirmDialog(NoticeSettingActivity.this, new DialogUtil.ConfirmCallback() {
								@Override
								public void onConfirm(String from) {
									noReportFlag = true;
									notif_four.setChecked(true);
									StatsReporter.reportMore(NoticeSettingActivity.this, "wlwindow_yes",
											"install_clean");
								}
							}, new DialogUtil.ActionCallback() {
								@Override
								public void onAction(String from) {
									StatsReporter.reportMore(NoticeSettingActivity.this, "wlwindow_no",
											"install_clean");
									PrefUtils.put(
											NoticeSettingActivity.this,
											"SP_NOTICE_INSTALL",
											false);
								}
							}, "关闭后，将无法及时清理“无用安装包”，建议保留~");
							StatsReporter.reportMore(NoticeSettingActivity.this, "close",
									"install_clean");
						}
					}
				});

	}

	/**
	 * Looks up every row and checkbox by id. The casts assume the layout defines each id with the
	 * matching view type.
	 */
	private void initView() {
		back_ll = (LinearLayout) findViewById(AppResources.IdRes2.back_ll);
		always_notice_ll = (LinearLayout) findViewById(AppResources.IdRes2.always_notice_ll);
		no_sd_ll = (LinearLayout) findViewById(AppResources.IdRes2.no_sd_ll);
		app_kill_ll = (LinearLayout) findViewById(AppResources.IdRes2.app_kill_ll);
		not_user_app_ll = (LinearLayout) findViewById(AppResources.IdRes2.not_user_app_ll);
		wx_clean_notice_ll = (LinearLayout) findViewById(AppResources.IdRes2.wx_clean_notice_ll);
		notif_one = (CheckBox) findViewById(AppResources.IdRes2.notif_one);
		notif_two = (CheckBox) findViewById(AppResources.IdRes2.notif_two);
		notif_three = (CheckBox) findViewById(AppResources.IdRes2.notif_three);
		notif_four = (CheckBox) findViewById(AppResources.IdRes2.notif_four);
	}

	@Override
	public void onClick(View v) {
		// The back row is the only id this handler acts on, so clicks on the other registered rows
		// do nothing here.
		if (v.getId() == AppResources.IdRes2.back_ll) {// 返回
			this.finish();
		}

	}
}
