/*
 * Registers itself with the shared AppScanner and then starts a scan; the result comes to
 * onScanResult, which opens SelectActivity with the apps and closes this screen, and onDestroy
 * removes the listener again.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.utils.AppScanner;
import com.gardetro.cleanmaster.batterymaster.utils.ScanAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver's scan page: looks for the running apps and hands them to SelectActivity as
 * its "scan_apps" list.
 */
public class ScanAppActivity extends AppCompatActivity implements AppScanner.ScanListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_app);
        // The listener is added before startScan so that a result delivered at once is not missed.
        AppScanner.getInstance().addListener(this);
        AppScanner.getInstance().startScan(this);
    }

    @Override
    public boolean onScanResult(int result, List<ScanAppInfo> apps) {
        // Once the screen is finishing, a late result starts nothing. The list is copied into an
        // ArrayList because putParcelableArrayListExtra takes one.
        if (!isFinishing()) {
            Intent intent = new Intent(this, SelectActivity.class);
            intent.putParcelableArrayListExtra("scan_apps", new ArrayList<>(apps));
            startActivity(intent);
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppScanner.getInstance().removeListener(this);
    }
}
