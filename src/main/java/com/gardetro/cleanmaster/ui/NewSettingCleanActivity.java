/*
 * Settings menu with three rows handled by onClick: back closes the screen, and the other two open
 * NoticeSettingActivity or LongNoticeActivity on top of it.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gardetro.cleanmaster.R;

/**
 * The settings hub of the "more" page: it leads to the reminder settings and to the persistent
 * notification setting.
 */
public class NewSettingCleanActivity extends PermissionBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting_clean);
        findViewById(R.id.setting_back).setOnClickListener(this);
        findViewById(R.id.setting_notice).setOnClickListener(this);
        findViewById(R.id.setting_long_notice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Other ids fall through and do nothing; the settings screens open without extras, and
        // this screen stays beneath them.
        int id = v.getId();
        if (id == R.id.setting_back) {
            finish();
        } else if (id == R.id.setting_notice) {
            startActivity(new Intent(this, NoticeSettingActivity.class));
        } else if (id == R.id.setting_long_notice) {
            startActivity(new Intent(this, LongNoticeActivity.class));
        }
    }
}
