/*
 * Builds the "more" settings screen. It binds the row views, shows the app version name, and sends
 * every click to one onClick that dispatches on view id. Back closes the screen, and two rows open
 * other activities. The about row checks the network and asks the remote config for update
 * entries. Two rows open web pages through ACTION_VIEW. Statistics are reported when the screen is
 * set up and when the settings and update rows are clicked.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.utils.NetworkUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.download.ApkDownloader;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.network.ResultCallback;
import com.gardetro.network.model.ListResult;
import com.gardetro.network.model.TestBean;

import java.util.List;

/**
 * The activity is the single listener for all rows; onClick tells them apart by comparing the view
 * id with the resource ids.
 */
public class SettingMoreCleanActivity extends PermissionBaseActivity implements View.OnClickListener {

    private TextView backView;
    private TextView settingView;
    private TextView feedbackView;
    private LinearLayout aboutView;
    private TextView versionView;
    private TextView shieldView;
    private TextView permitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_setting_clean);
        initViews();
    }

    private void initViews() {

        backView = findViewById(AppResources.IdRes2.setting_back);
        settingView = findViewById(AppResources.IdRes2.setting_to_setting);
        feedbackView = findViewById(AppResources.IdRes2.setting_feedback);
        aboutView = findViewById(AppResources.IdRes2.setting_about);
        versionView = findViewById(AppResources.IdRes2.setting_version);
        shieldView = findViewById(AppResources.IdRes2.setting_shield);
        permitView = findViewById(AppResources.IdRes2.setting_permit);
        //版本号
        versionView.setText(AppInfo.getVersionName(this) + "");

        backView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        shieldView.setOnClickListener(this);
        permitView.setOnClickListener(this);

        // Reported once per view setup, that is once per onCreate.
        StatsReporter.reportMore(this, "show", "");
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == AppResources.IdRes2.setting_back) {
            finish();
        } else if (resId == AppResources.IdRes2.setting_to_setting) {
            StatsReporter.reportMore(this, "set_click", "");
            startActivity(new Intent(SettingMoreCleanActivity.this, NewSettingCleanActivity.class));
        } else  if (resId == AppResources.IdRes2.setting_feedback) {
            startActivity(new Intent(SettingMoreCleanActivity.this, FeedBackActivity.class));
        } else  if (resId == AppResources.IdRes2.setting_about) {
            StatsReporter.reportMore(this, "update_click", "");
            if (NetworkUtils.isNetworkAvailable(SettingMoreCleanActivity.this)) {
                // Only the first entry of the returned list is used: its URL and message go to the
                // downloader, which also deals with the install permission.
                RemoteConfigManager.fetchTestBeans(SettingMoreCleanActivity.this, new ResultCallback<ListResult<TestBean>>() {
                    @Override
                    public void onResult(ListResult<TestBean> result) {
                        if (result != null) {
                            List<TestBean> testList = result.getData();
                            // A null result or an empty list counts as no update and shows a toast
                            // saying the app is already current.
                            if (testList != null && !testList.isEmpty()) {
                                TestBean testBean = testList.get(0);
                                // A null first entry does nothing and shows no toast.
                                if (testBean != null) {
                                    ApkDownloader.downloadWithPermission(SettingMoreCleanActivity.this, testBean.getUrl(), testBean.getMessage());
                                }
                            } else {
                                Toast.makeText(SettingMoreCleanActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SettingMoreCleanActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // With no network, nothing is fetched and a toast asks the user to check the
                // network state.
                Toast.makeText(SettingMoreCleanActivity.this, "请检查当前网络状态", Toast.LENGTH_SHORT).show();
            }

        } else  if (resId == AppResources.IdRes2.setting_shield) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String url = "http://service.appvendor.example/shield";
                // Each test compares two literals, so only the last branch matches and the suffix
                // is always "_weatherwhole".
                if ("weatherwhole".equals("helper")) {
                    url = url + "_cleanhelper";
                } else if ("weatherwhole".equals("assistant")) {
                    url = url + "_cleanassistant";
                } else if ("weatherwhole".equals("cleanwhole")) {
                    url = url + "_cleanwhole";
                } else if ("weatherwhole".equals("pocket")) {
                    url = url + "_weatherpocket";
                } else if ("weatherwhole".equals("lazy")) {
                    url = url + "_weatherlazy";
                } else if ("weatherwhole".equals("weatherwhole")) {
                    url = url + "_weatherwhole";
                }
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // Any exception, such as no app able to open the link, is caught and ignored, so
                // the tap then has no visible effect.
                startActivity(intent);
            } catch (Exception e) {
            }
        } else  if (resId == AppResources.IdRes2.setting_permit) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String url = "http://service.appvendor.example/permit";
                // The same literal checks as the shield link apply, so the permit page also gets
                // the "_weatherwhole" suffix.
                if ("weatherwhole".equals("helper")) {
                    url = url + "_cleanhelper";
                } else if ("weatherwhole".equals("assistant")) {
                    url = url + "_cleanassistant";
                } else if ("weatherwhole".equals("cleanwhole")) {
                    url = url + "_cleanwhole";
                } else if ("weatherwhole".equals("pocket")) {
                    url = url + "_weatherpocket";
                } else if ("weatherwhole".equals("lazy")) {
                    url = url + "_weatherlazy";
                } else if ("weatherwhole".equals("weatherwhole")) {
                    url = url + "_weatherwhole";
                }
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // Exceptions from opening the permit page are swallowed the same way.
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
