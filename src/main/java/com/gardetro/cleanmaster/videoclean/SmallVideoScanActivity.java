/*
 * Shows an animated scan screen for short-video cleanup, then hands off to CleanActivity. onCreate
 * inflates the layout, and initViews sets up three list rows and the click targets, then branches
 * on the "videoNum" extra. Zero starts a one-second timer that opens CleanActivity and finishes.
 * Any other value, including the absent default -1, starts a counter animation driven by
 * ActivityHandler messages with what 1. Each message calls updateSizeDisplay, which reschedules
 * itself every 50 ms until the formatted displayed size matches the formatted target, then calls
 * onScanFinished. The clean button and clean text only proceed after scanFinished is set.
 */
package com.gardetro.cleanmaster.videoclean;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.ui.CleanActivity;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.gardetro.mobilesafe.common.ui.row.CommonListRowB7;
import com.xxx.bbb.utils.FormatUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SmallVideoScanActivity extends PermissionBaseActivity implements View.OnClickListener {


    /**
     * Byte count currently shown in the counter; updateSizeDisplay moves it toward targetSize and
     * decreaseSizeDisplay moves it down to zero.
     */
    private long displayedSize = 0;
    /**
     * Byte count the counter animates toward; it is assigned only in setTargetSize.
     */
    private long targetSize;
    private TextView scanNumView;
    private TextView scanUnitView;
    private TextView scanDescView;
    private Timer timer;

    /**
     * Gate read by onClick: startScan sets it false and onScanFinished sets it true, so a clean
     * request during the animation only shows a toast.
     */
    private boolean scanFinished = false;

    private TextView backButton;
    private TextView cleanTextView;
    private Button cleanButton;
    /**
     * Size in KB chosen by startScan; it is multiplied by 1024 for the target, the button label
     * and the extra passed to CleanActivity.
     */
    private int totalSizeKb;

    /**
     * -1 is also the default passed to getIntExtra, so a missing extra takes the scan path rather
     * than the zero path.
     */
    private int videoNum = -1;//如果videoNum传进来是0，需要单独处理

    private CommonListRowB7 garbageCacheItem;
    private CommonListRowB7 browsingCacheItem;
    private CommonListRowB7 shortVideoFileItem;
    private ActivityHandler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_small_video_scan);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only on the zero-video path, hence the null check; cancelling it stops
        // a pending task from starting CleanActivity after this screen is gone.
        if (timer != null)
            timer.cancel();
    }

    private void initViews() {
        backButton = (TextView) findViewById(AppResources.IdRes2.video_back);
        cleanButton = (Button) findViewById(AppResources.IdRes2.btn_video_clean);
        cleanTextView = (TextView) findViewById(AppResources.IdRes2.video_clean_tv);
        scanDescView = (TextView) findViewById(AppResources.IdRes2.video_scan_desc);
        scanNumView = (TextView) findViewById(AppResources.IdRes2.video_scan_num);
        scanUnitView = (TextView) findViewById(AppResources.IdRes2.video_scan_unit);
        garbageCacheItem = (CommonListRowB7) findViewById(AppResources.IdRes2.video_scan_item1);
        browsingCacheItem = (CommonListRowB7) findViewById(AppResources.IdRes2.video_scan_item2);
        shortVideoFileItem = (CommonListRowB7) findViewById(AppResources.IdRes2.video_scan_item3);
        garbageCacheItem.setUIFirstLineText(getString(AppResources.StringRes2.garbage_cache));
        browsingCacheItem.setUIFirstLineText(getString(AppResources.StringRes2.browsing_short_video_cache));
        shortVideoFileItem.setUIFirstLineText(getString(AppResources.StringRes2.short_video_file));
        garbageCacheItem.setUIArrowVisible(false);
        browsingCacheItem.setUIArrowVisible(false);
        shortVideoFileItem.setUIArrowVisible(false);
        garbageCacheItem.setUIRightCheckedRes(AppResources.DrawableRes2.green_right);
        browsingCacheItem.setUIRightCheckedRes(AppResources.DrawableRes2.green_right);
        shortVideoFileItem.setUIRightCheckedRes(AppResources.DrawableRes2.green_right);
        garbageCacheItem.setUILeftImageDrawable(getResources().getDrawable(AppResources.DrawableRes2.icon_garbage_cache));
        browsingCacheItem.setUILeftImageDrawable(getResources().getDrawable(AppResources.DrawableRes2.icon_short_video_cache));
        shortVideoFileItem.setUILeftImageDrawable(getResources().getDrawable(AppResources.DrawableRes2.icon_short_video_file));
        Intent intent = getIntent();
        handler = new ActivityHandler(this);
        backButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        cleanTextView.setOnClickListener(this);
        videoNum = intent.getIntExtra("videoNum", -1);
        // With zero videos the button turns grey and no scan runs; onClick ignores both clean
        // targets while videoNum is 0, so the timer is the only way forward.
        if (videoNum == 0) {
            cleanButton.setBackgroundColor(Color.parseColor("#A8AEB2"));
            startAutoCleanTimer();
        } else {
            cleanButton.setBackgroundColor(Color.parseColor("#3C7EFB"));
            startScan();
        }
    }

    public void startScan() {
        scanFinished = false;
        // Math.random() is in [0,1), so after int truncation the result ranges from 25 to 2048 KB;
        // for example 0.5 gives 25 + 1012 = 1037.
        totalSizeKb = (int) (25 + (Math.random() * 2024));
        scanNumView.setText("0");
        scanUnitView.setText("KB");
        // Calls setTargetSize, which starts the animation loop; the largest product, 2048 * 1024 =
        // 2,097,152, fits in an int.
        setTargetSize(totalSizeKb * 1024);
    }

    public void startAutoCleanTimer() {
        setItemsLoading();
        timer = new Timer();
        // The task runs on the Timer's background thread after 1000 ms; the runnable posted to the
        // UI thread has an empty body, so the intent is started and finish is called from the
        // timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                Intent intent = new Intent(activity, CleanActivity.class);
                intent.putExtra("statKey", "video_clean");
                // Passes 0 on to CleanActivity, whereas the scan path passes a byte count under
                // the same key.
                intent.putExtra("videoNum", 0);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }


    private void setTargetSize(int size) {
        targetSize = size;
        // Runs the first animation step at once; that step either finishes or schedules message 1
        // fifty milliseconds later.
        updateSizeDisplay();
        setItemsLoading();
    }

    public void setItemsLoading() {
        garbageCacheItem.setUILoading(true);
        browsingCacheItem.setUILoading(true);
        shortVideoFileItem.setUILoading(true);
        // Clears any right-side text while the rows show their loading state.
        garbageCacheItem.setUIRightText(null);
        browsingCacheItem.setUIRightText(null);
        shortVideoFileItem.setUIRightText(null);
    }

    public void onScanFinished() {
        scanFinished = true;
        garbageCacheItem.setUILoading(false);
        browsingCacheItem.setUILoading(false);
        shortVideoFileItem.setUILoading(false);
        scanDescView.setText(AppResources.StringRes2.find_more_garbage_cache);
        // The formatted result is used as a number part at index 0 and a unit part at index 1, the
        // same split the counter views use.
        String[] sizeSource = FormatUtils.getFormatSizeSource(totalSizeKb * 1024);
        cleanButton.setText("清理垃圾" + sizeSource[0] + sizeSource[1]);

    }


    private void updateSizeDisplay() {
        // Each step closes one tenth of the remaining gap using long division. For a target of
        // 1,048,576, the first step adds 104,857 and the second adds 94,371. Once the gap drops
        // below 10 the step becomes 0, so the loop ends only because the formatted strings match
        // first.
        displayedSize += (targetSize - displayedSize) / 10;
        String[] targetSizeSource = FormatUtils.getFormatSizeSource(targetSize);
        String[] displayedSizeSource = FormatUtils.getFormatSizeSource(displayedSize);
        scanNumView.setText(displayedSizeSource[0]);
        scanUnitView.setText(displayedSizeSource[1]);
        // Comparing the formatted number and unit, not the raw longs, ends the loop once the gap
        // is too small to show.
        if (targetSizeSource[0].equals(displayedSizeSource[0]) && targetSizeSource[1].equals(displayedSizeSource[1])) {
            // Drops any pending what-1 message so the counter does not advance after the scan has
            // finished.
            handler.removeMessages(1);
            onScanFinished();
        } else {
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }


    private void decreaseSizeDisplay() {
        // Counts down linearly by one two-hundredth of the target every 50 ms, so starting from
        // the target it reaches zero in about 200 ticks, roughly 10 seconds.
        displayedSize -= targetSize / 200;
        // Clamps at zero and stops rescheduling, so the counter never shows a negative size.
        if (displayedSize <= 0) {
            displayedSize = 0;
            handler.removeMessages(2);
        } else {
            handler.sendEmptyMessageDelayed(2, 50);
        }
        String[] displayedSizeSource = FormatUtils.getFormatSizeSource(displayedSize);
        scanNumView.setText(displayedSizeSource[0]);
        scanUnitView.setText(displayedSizeSource[1]);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen; the clean button and the clean text run the same branch, and
        // with zero videos both do nothing.
        int vId = v.getId();
        if (vId == AppResources.IdRes2.video_back) {
            finish();
        } else if (vId == AppResources.IdRes2.btn_video_clean) {
            if (videoNum != 0) {
                if (scanFinished) {
                    Intent cleanIntent = new Intent(activity, CleanActivity.class);
                    cleanIntent.putExtra("statKey", "video_clean");
                    // The "videoNum" extra carries the byte count here, for example 1037 KB
                    // becomes 1,061,888.
                    cleanIntent.putExtra("videoNum", totalSizeKb * 1024);
                    startActivity(cleanIntent);
                    finish();
                } else {
                    Toast.makeText(activity, "稍等片刻", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (vId == AppResources.IdRes2.video_clean_tv) {
            if (videoNum != 0) {
                if (scanFinished) {
                    Intent cleanIntent = new Intent(activity, CleanActivity.class);
                    cleanIntent.putExtra("statKey", "video_clean");
                    cleanIntent.putExtra("videoNum", totalSizeKb * 1024);
                    startActivity(cleanIntent);
                    finish();
                } else {
                    Toast.makeText(activity, "稍等片刻 ", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Holds the activity through a WeakReference so that delayed messages do not keep it
     * reachable. It is built in onCreate, so the no-argument Handler constructor binds it to the
     * main looper. what 1 steps the rising counter and what 2 steps the falling one.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<SmallVideoScanActivity> activityRef;


        ActivityHandler(SmallVideoScanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SmallVideoScanActivity scanActivity = activityRef.get();
            // If the activity has been collected the message is dropped, and since nothing
            // reschedules it the animation chain ends.
            if (scanActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    scanActivity.updateSizeDisplay();
                    break;
                case 2:
                    scanActivity.decreaseSizeDisplay();
                    break;
                default:
                    break;
            }

        }
    }

}
