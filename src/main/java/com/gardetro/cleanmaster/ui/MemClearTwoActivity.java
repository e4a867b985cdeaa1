/*
 * Runs a GIF-based memory clean that ends on a fading result message and then opens CleanActivity.
 * With cleanType 1 it scans and clears through the shared IClear service while a start GIF plays,
 * then plays a one-pass end GIF after the clear. Any other type skips the scan and goes straight
 * to the result message. Steps are chained by messages on MemClearTwoHandler, which ignores them
 * once the activity is finishing. The result message fades in and out over about two seconds with
 * a random percentage; a 30-second overtime message or leaving the screen finishes it early.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.clean.process.ProcessClearHelper;
import com.xxx.bbb.ResultSummaryInfo;
import com.xxx.bbb.i.IClear;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MemClearTwoActivity extends PermissionBaseActivity implements View.OnClickListener {

    private GifImageView upGif;

    private GifImageView downGif;

    private TextView cleanText;

    private LinearLayout backLayout;

    private LinearLayout endLayout;

    private TextView percentText;

    private TextView endText;

    private LinearLayout percentLl;



    private IClear cleanService;


    private Handler handler;
    private GifDrawable startGif;
    private GifDrawable endGif;

    /**
     * Forwarded to CleanActivity as the "isDialog" extra.
     */
    private boolean fromDialog;

    /**
     * Milliseconds between the clear finishing and the end GIF; public and non-final, so one value
     * is shared by every instance.
     */
    public static int scanDelayMs = 2000;

    public static int autoFinishDelayMs = 3000;

    /**
     * True until the first MSG_END_ANIM, so the end GIF plays at most once.
     */
    private boolean animating = false;

    private long selectedSize = 0;

    /**
     * A value of 1 runs the scan and clear, and any other value skips straight to the result; the
     * value also picks the result text.
     */
    private int cleanType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem_clear_two);

        // The extras are read before startScan because startScan branches on cleanType.
        Intent getIntent = getIntent();
        cleanType = getIntent.getIntExtra("MemCleanNum", 1);
        fromDialog = getIntent.getBooleanExtra("isDialog", false);

        animating = true;
        initViews();
        handler = new MemClearTwoHandler(this);
        cleanService = ProcessClearHelper.getInstance(getApplicationContext(), "CleanService");
        // The callbacks are registered even when cleanType is not 1 and no scan is started here.
        cleanService.registerCallback(scanCallback, clearCallback, handler);
        startScan();
        // Safety net: finishes the screen 30 s after creation unless it has already finished, in
        // which case the handler ignores the message.
        handler.sendEmptyMessageDelayed(MSG_OVERTIME_SCAN, 30 * 1000);

    }

    private void initViews() {
        downGif = (GifImageView) findViewById(R.id.iv_down);
        upGif = findViewById(R.id.iv_up);
        cleanText = (TextView) findViewById(R.id.clean_tv);
        backLayout = findViewById(R.id.back_ll);
        backLayout.setOnClickListener(this);
        endLayout = findViewById(R.id.end_ll);
        percentText = findViewById(R.id.percent_tv);
        endText = findViewById(R.id.end_tv);
        percentLl = findViewById(R.id.percent_ll);

    }

    /**
     * Example: cleanType 2 posts MSG_START_ANIM at once, so the result message shows with no scan,
     * clear or GIF.
     */
    private void startScan() {
        if (cleanType == 1) {
            cleanService.scan();
            handler.sendEmptyMessage(MSG_SHOW_LEFT_ANIM);
        }else {
            handler.sendEmptyMessage(MSG_START_ANIM);
        }
    }

    /**
     * Runs on MSG_SCAN_END; selectedSize is zeroed so that a null result summary leaves it at 0.
     */
    private void startClear() {
        selectedSize = 0;
        cleanService.clear();
    }


    private void finishActivity2() {
        finish();
        overridePendingTransition(0, 0);
    }

    //写具体不同的内容
    private String getEndTypeText() {
        String endTypetext = getResources().getString(R.string.mem_clean_animation_end_type3);
        switch (cleanType) {
            case 1:
                endTypetext = getResources().getString(R.string.mem_clean_animation_end_type3);
                break;
            case 2:
                endTypetext = getResources().getString(R.string.mem_clean_animation_end_type4);
                break;
            case 3:
                endTypetext = getResources().getString(R.string.mem_clean_animation_end_type5);
                break;
        }
        return endTypetext;
    }

    /**
     * Loads the start GIF. On an IOException only the stack trace is printed and the view keeps no
     * drawable, while the scan goes on.
     */
    private void playStartGif() {
        cleanText.setVisibility(View.VISIBLE);
        downGif.setVisibility(View.VISIBLE);

        try {
            startGif = new GifDrawable(getResources(), R.raw.auto_clean_gif);
            downGif.setImageDrawable(startGif);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the start GIF for the end GIF and plays the end GIF once.
     */
    private void playEndGif() {
        downGif.setVisibility(View.GONE);
        if (startGif != null) {
            startGif.stop();
        }
        upGif.setVisibility(View.VISIBLE);


        try {
            endGif = new GifDrawable(getResources(), R.raw.end_auto_clean_gif);
            upGif.setImageDrawable(endGif);
            endGif.setLoopCount(1);
            int duration = endGif.getDuration();
            // MSG_START_ANIM waits for one full pass of the end GIF, so the result message follows
            // it. If the GIF fails to load, this message is never sent, and only the overtime
            // message or onStop ends the screen.
            handler.sendEmptyMessageDelayed(MSG_START_ANIM, duration);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any pending finish with one delivered on the next loop pass, since the delay is 0.
     */
    private void scheduleFinish() {
        handler.removeMessages(MSG_FINISH_DELAY);
        handler.sendEmptyMessageDelayed(MSG_FINISH_DELAY, 0);
    }

    static final int MSG_SCAN_END = 1;

    static final int MSG_FINISH_DELAY = 4563;

    static final int MSG_SHOW_LEFT_ANIM = 4564;

    static final int MSG_END_ANIM = 4565;

    static final int MSG_CLEAR_END = 4567;

    static final int MSG_START_ANIM = 4568;

    static final int MSG_SCHEDULE_FINISH = 4569;

    static final int MSG_OVERTIME_SCAN = 4571;

    /**
     * Static with a WeakReference, so delayed messages do not keep the activity reachable; every
     * message is dropped once the activity is finishing.
     */
    static class MemClearTwoHandler extends Handler {
        private WeakReference<MemClearTwoActivity> activityRef;

        public MemClearTwoHandler(MemClearTwoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            MemClearTwoActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_SCAN_END:
                    activity.startClear();
                    break;
                case MSG_SHOW_LEFT_ANIM:
                    activity.playStartGif();
                    break;
                case MSG_CLEAR_END:
                    // The chain runs in this order: clear end, then the end GIF after scanDelayMs
                    // (2000 ms by default), then the result message after the GIF's duration, then
                    // CleanActivity after the fades.
                    activity.handler.sendEmptyMessageDelayed(MSG_END_ANIM, scanDelayMs);
                    break;
                case MSG_FINISH_DELAY:
                    activity.finishActivity2();
                    break;
                case MSG_END_ANIM:
                    if (activity.animating) {
                        activity.animating = false;
                        activity.playEndGif();
                    }
                    break;
                case MSG_START_ANIM:
                    activity.showEndAnimation();

                    break;
                case MSG_SCHEDULE_FINISH:
                    activity.scheduleFinish();
                    break;
                case MSG_OVERTIME_SCAN:
                    activity.finishActivity2();
                    break;
            }
        }

    }

    private final IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {

        @Override
        public void onStart() {

        }

        @Override
        public void onAllTaskEnd(boolean canceled) {
            // Only the end of the scan matters here; it posts MSG_SCAN_END to start the clear,
            // whether or not the scan was canceled.
            handler.sendEmptyMessage(MSG_SCAN_END);
        }

        @Override
        public void onFoundJunk(long size, long count, TrashInfo info) {
        }


        @Override
        public void onFoundJunk(int type, long size, long count, TrashInfo info) {

        }

        @Override
        public void onProgressUpdate(int processedCount, int allCount, String curContentType) {

        }

        @Override
        public void onSingleTaskEnd(int type, long size, long count) {

        }
    };
    private final IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {

        @Override
        public void onStart() {

        }

        @Override
        public void onProgressUpdate(int cur, int total, TrashInfo cleaningInfo) {
        }

        @Override
        public void onFinish(boolean canceled) {
            // The size comes from the service's summary, not from the callback arguments.
            ResultSummaryInfo resultInfo = cleanService.getResultInfo();
            if (resultInfo != null) {
                selectedSize = resultInfo.selectedSize;
            }
            // Sent even when canceled, so the end GIF always follows a finished clear.
            handler.sendEmptyMessage(MSG_CLEAR_END);
        }
    };

    private void showEndAnimation() {
        // For types other than 1 the percentage row is hidden with INVISIBLE, so it keeps its
        // space and the layout does not shift.
        if (cleanType != 1){
            percentLl.setVisibility(View.INVISIBLE);
        }

        cleanText.setVisibility(View.GONE);
        upGif.setVisibility(View.GONE);

        if (endGif != null) {
            endGif.stop();
        }
        endLayout.setVisibility(View.VISIBLE);
        endText.setText(getEndTypeText());
        // randomPercent returns a one-decimal value such as 2.4, which is shown as plain text.
        percentText.setText(randomPercent().toString());
        // aa1 fades in over 1000 ms, and its end listener starts aa2, which fades out over 1000 ms
        // and then launches CleanActivity, so the message stays on screen for about 2 s.
        AlphaAnimation aa1 = new AlphaAnimation(0f, 1.0f);
        aa1.setDuration(1000);

        AlphaAnimation aa2 = new AlphaAnimation(1.0f, 0);
        aa2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                launchCleanActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        aa2.setDuration(1000);

        aa1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                endLayout.startAnimation(aa2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        endLayout.startAnimation(aa1);
    }

    /**
     * Passes the same result text and a fixed "auto_clean" stat key, then finishes without a
     * transition.
     */
    private void launchCleanActivity() {
        Intent intent = new Intent(this, CleanActivity.class);
        intent.putExtra("successText", getEndTypeText());
        intent.putExtra("statKey", "auto_clean");
        intent.putExtra("isDialog",fromDialog);

        startActivity(intent);
        finishActivity2();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ll) {
            // Uses plain finish here, so unlike finishActivity2 this keeps the default close
            // transition.
            finish();
        }
    }

    // 1.0 到 3.0 之间的随机数，保留一位小数
    private BigDecimal randomPercent() {
        // nextFloat is in [0, 1), so the product is in [0, 3). Draws below 1 are rejected and
        // redrawn, which happens about one time in three.
        Random random = new Random();
        float min = 1f;
        float max = 3.0f;

        float result = random.nextFloat() * 3.0f;

        while(result < min || result > max) {
            result = random.nextFloat() * 3.0f;
        }

        // Truncates to one decimal instead of rounding: 2.96 gives "2.96", the dot is at index 1,
        // and substring(0, 3) is "2.9". For values in this range Float.toString always puts a
        // digit after the dot, so b + 2 stays within the string.
        String a = String.valueOf(result);
        int b = a.indexOf('.');
        String result2 = a.substring(0,b+2);
        BigDecimal faceValue = new BigDecimal(result2);
            return faceValue;
    }

    @Override
    protected void onStop() {
        // Leaving the screen ends the flow instead of pausing it.
        finishActivity2();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling super, so the superclass's default back
        // handling is not started from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Drops all pending steps, then frees the GIF drawables with recycle.
        handler.removeCallbacksAndMessages(null);
        if (startGif != null) {
            startGif.recycle();
        }
        if (endGif != null) {
            endGif.recycle();
        }
        super.onDestroy();
    }
}
