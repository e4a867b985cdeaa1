/*
 * Runs a memory scan followed by a clean through the shared IClear service while playing a
 * floating icon animation, then hands off to MemClearFloatWindow with the result text. Control
 * moves by messages on MemClearHandler: the scan end starts the clear, and the clear end starts
 * the end animation after scanDelayMs. The end animation's listener then launches the result
 * window and finishes. Junk counts gathered by the scan callback decide which icon the busy
 * animation shows and which flag the result window receives. A 30-second overtime message and
 * onStop can each end the screen early, and the handler drops every message once the activity is
 * finishing.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.clean.process.ProcessClearHelper;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;
import com.xxx.bbb.ResultSummaryInfo;
import com.xxx.bbb.i.IClear;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.lang.ref.WeakReference;

public class MemClearActivity extends PermissionBaseActivity {

    /**
     * Milliseconds between the clear finishing and the end animation starting; public and
     * non-final, so one value is shared by every instance and can be changed from outside.
     */
    public static int scanDelayMs = 2000;

    /**
     * Milliseconds from scheduleFinish to the fallback finish; with the 300 ms step before it, the
     * screen closes about 3.3 seconds after the end animation starts unless the result window
     * launch has already finished it.
     */
    public static int autoFinishDelayMs = 3000;


    private boolean floatAnimating;

    private View leftArea;

    // left 背景
    private View leftBg;
    private View circle;

    // left 白色背景
    private View whiteBg;

    // left 内部图标
    private View leftInnerIcon;

    private View circleGif;
    // 动态粒子效果
    private View leftDot;
    private View leftDot1;
    private View leftDot2;

    private IClear cleanService;

    /**
     * Set by either onFoundJunk overload when a report has a positive count; together with
     * selectedCount it picks the busy icon, and on its own it sets the result window flag.
     */
    private boolean hasJunk = false;

    /**
     * Running total of the positive counts reported during the scan; zero means no junk was
     * counted.
     */
    private int selectedCount = 0;

    private Handler handler;

    private View contentLayout = null;

    /**
     * Guards MSG_END_ANIM so the end animation and the follow-up finish schedule run at most once,
     * even if the end message is delivered more than once.
     */
    private boolean animationPending = false;

    private boolean fromApk;
    private boolean fromMemDialog;

    private boolean resultReady = false;

    private int progressCount = 0;

    private boolean fromDialog = false;

    /**
     * Taken from the service's result summary when the clear finishes; reset to 0 before each
     * clear, so a null summary leaves it at 0.
     */
    private long selectedSize = 0;

    /**
     * Selects the result text in getEndTypeText; read from the "MemCleanNum" extra with a default
     * of 1.
     */
    private int cleanType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window animations are switched off so the screen appears without a transition, matching
        // finishQuietly on the way out.
        getWindow().setWindowAnimations(0);
        setContentView(R.layout.mem_clear_activity);

        ActivityHelper.setup(this);
        initViews();
        // Set before any message can be handled, so the first MSG_END_ANIM finds it true.
        animationPending = true;
        handler = new MemClearHandler(this);
        // Callbacks are registered before startScan, so the listeners are already in place when
        // the scan begins.
        cleanService = ProcessClearHelper.getInstance(
                getApplicationContext(), "CleanService");
        cleanService.registerCallback(scanCallback, clearCallback, handler);
        startScan();
        // Safety net: if the flow has not closed the screen within 30 seconds, this message
        // finishes it. It is not removed on the normal path; the handler's isFinishing check and
        // onDestroy's cleanup make it a no-op after an earlier finish.
        handler.sendEmptyMessageDelayed(MSG_OVERTIME_SCAN, 30 * 1000);

        // The extras are read after the scan has started. This order works because cleanType and
        // the source flags are needed only for the statistics below and, much later, for the end
        // text and the result window.
        Intent getIntent = getIntent();
        cleanType = getIntent.getIntExtra("MemCleanNum", 1);
        fromDialog = getIntent.getBooleanExtra("isDialog", false);
        fromApk = getIntent.getBooleanExtra("isApk", false);
        fromMemDialog = getIntent.getBooleanExtra("is_memdialog", false);
        // Reports an icon-click event when opened from the APK source, and a notification-window
        // event otherwise.
        if (fromApk) {
            RemoteConfigManager.sendTestRequest(this, "3055");
            StatsReporter.reportJsIcon(this,"icon_click");
        }else {
            StatsReporter.reportPermanentNotification(activity, "upwin_show");
        }
    }


    /**
     * The animation methods use these references without null checks, so each id must exist under
     * content_layout in mem_clear_activity.
     */
    private void initViews() {
        contentLayout = findViewById(R.id.content_layout);
        leftArea = contentLayout.findViewById(R.id.left_area);

        leftBg = contentLayout.findViewById(R.id.clean_left_bg);
        circle = contentLayout.findViewById(R.id.clean_circle);
        whiteBg = contentLayout.findViewById(R.id.clean_white_bg);

        leftInnerIcon = contentLayout.findViewById(R.id.left_inner_icon);

        circleGif = contentLayout.findViewById(R.id.clean_circle_gif);

        leftDot = contentLayout.findViewById(R.id.clean_left_dot);
        leftDot1 = contentLayout.findViewById(R.id.clean_left_dot1);
        leftDot2 = contentLayout.findViewById(R.id.clean_left_dot2);
    }

    /**
     * Starts the service scan and the entry animation together; the scan result comes back later
     * through scanCallback.onAllTaskEnd.
     */
    private void startScan() {
        cleanService.scan();
        handler.sendEmptyMessage(MSG_SHOW_LEFT_ANIM);
    }

    /**
     * Runs on MSG_SCAN_END; zeroing selectedSize means clearCallback.onFinish reports only this
     * clear's result.
     */
    private void startClear() {
        selectedSize = 0;
        cleanService.clear();
    }

    /**
     * Removing any queued MSG_FINISH_DELAY first keeps a single pending finish and restarts the
     * autoFinishDelayMs countdown.
     */
    private void scheduleFinish() {
        handler.removeMessages(MSG_FINISH_DELAY);
        handler.sendEmptyMessageDelayed(MSG_FINISH_DELAY, autoFinishDelayMs);
    }

    /**
     * Message codes for MemClearHandler; they only need to be distinct from one another.
     */
    static final int MSG_SCAN_END = 1;

    static final int MSG_FINISH_DELAY = 4563;

    static final int MSG_SHOW_LEFT_ANIM = 4564;

    static final int MSG_END_ANIM = 4565;

    static final int MSG_CLEAR_END = 4567;

    static final int MSG_START_ANIM = 4568;

    static final int MSG_SCHEDULE_FINISH = 4569;

    static final int MSG_OVERTIME_SCAN = 4571;

    /**
     * The handler is static nested and holds the activity through a WeakReference, so delayed
     * messages queued for up to 30 seconds do not keep a destroyed activity reachable.
     */
    static class MemClearHandler extends Handler {
        private WeakReference<MemClearActivity> activityRef;

        public MemClearHandler(MemClearActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            MemClearActivity activity = activityRef.get();
            // Once finish has been called, every remaining message is dropped, so the chain cannot
            // start animations or windows on a closing screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_SCAN_END:
                    activity.startClear();
                    break;
                case MSG_SHOW_LEFT_ANIM:
                    activity.showLeftAreaAnimation();
                    break;
                case MSG_CLEAR_END:
                    // The end animation waits scanDelayMs (2000 ms by default) after the clear, so
                    // the busy animation keeps running for that long.
                    activity.handler.sendEmptyMessageDelayed(MSG_END_ANIM, scanDelayMs);
                    break;
                case MSG_FINISH_DELAY:
                    activity.finishQuietly();
                    break;
                case MSG_END_ANIM:
                    // Example: if MSG_END_ANIM arrived twice, the first delivery clears
                    // animationPending and plays the end animation, and the second does nothing.
                    if (activity.animationPending) {
                        activity.animationPending = false;
                        activity.playEndAnimation();
                        // 300 ms later, scheduleFinish arms a fallback finish that closes the
                        // screen even if the end animation's listener has not launched the result
                        // window.
                        activity.handler.sendEmptyMessageDelayed(MSG_SCHEDULE_FINISH, 300);
                    }
                    break;
                case MSG_START_ANIM:
                    activity.playDoingAnimation();
                    break;
                case MSG_SCHEDULE_FINISH:
                    activity.scheduleFinish();
                    break;
                case MSG_OVERTIME_SCAN:
                    activity.finishQuietly();
                    break;
            }
        }

    }

    /**
     * Only counts found junk and signals the end of the scan; progress and per-task events are
     * ignored.
     */
    private final IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {

        @Override
        public void onStart() {

        }

        @Override
        public void onAllTaskEnd(boolean canceled) {
            // The next step, starting the clear, goes through the handler and is sent whether or
            // not the scan was canceled.
            handler.sendEmptyMessage(MSG_SCAN_END);
        }

        @Override
        public void onFoundJunk(long size, long count, TrashInfo info) {
            // Only positive counts mark junk and add to the total, so reports with a zero count
            // leave hasJunk unchanged.
            if (count > 0) {
                hasJunk = true;
                selectedCount += count;
            }
        }

        @Override
        public void onFoundJunk(int type, long size, long count, TrashInfo info) {
            if (count > 0) {
                hasJunk = true;
                selectedCount += count;
            }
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
            // The size is read from the service's summary, not from the callback arguments; a null
            // summary keeps the 0 set by startClear.
            ResultSummaryInfo resultInfo = cleanService.getResultInfo();
            if (resultInfo != null) {
                selectedSize = resultInfo.selectedSize;
            }
            // Sent even when canceled, so the end animation always follows a finished clear.
            handler.sendEmptyMessage(MSG_CLEAR_END);
        }
    };

    /**
     * Entry animation; its end listener posts MSG_START_ANIM after 10 ms, which starts the busy
     * animation.
     */
    private void showLeftAreaAnimation() {
        leftArea.setVisibility(View.VISIBLE);
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.clean_float_gif_1);
        startAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_START_ANIM, 10);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        leftArea.startAnimation(startAnimation);
    }

    private void playDoingAnimation() {
        // Both branches use the same background, circle and white layer, and only the inner icon
        // differs. Example: hasJunk true with selectedCount 4 shows the shortcut icon, while no
        // junk or a zero total shows the plain busy icon.
        if (hasJunk && selectedCount != 0) {
            leftBg.setBackgroundResource(R.drawable.clean_float_doing_bg);
            circle.setBackgroundResource(R.drawable.clean_float_anim_circl_out);
            whiteBg.setBackgroundResource(R.drawable.clean_float_white_bg);
            leftInnerIcon.setBackgroundResource(R.drawable.clean_float_icon_doing_shotcut);
        } else {
            leftBg.setBackgroundResource(R.drawable.clean_float_doing_bg);
            circle.setBackgroundResource(R.drawable.clean_float_anim_circl_out);
            whiteBg.setBackgroundResource(R.drawable.clean_float_white_bg);
            leftInnerIcon.setBackgroundResource(R.drawable.clean_float_icon_doing);
        }

        // 转动左侧 icon 和动态圆圈
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rorate_right);
        // These durations override whatever the animation resources define: 150 ms for the circle
        // GIF and 250 ms for the inner icon.
        rotateAnim.setDuration(150);

        circleGif.setVisibility(View.VISIBLE);
        circleGif.startAnimation(rotateAnim);

        Animation rotateWIconAnim = AnimationUtils.loadAnimation(this, R.anim.rorate_left);
        rotateWIconAnim.setDuration(250);

        leftInnerIcon.setVisibility(View.VISIBLE);
        leftInnerIcon.startAnimation(rotateWIconAnim);

        // 扫描动画
        Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.clean_float_gif_3);
        AnimationUtils.loadAnimation(this, R.anim.clean_float_gif_3_2);
        final Animation dotAnimation = AnimationUtils.loadAnimation(this, R.anim.clean_float_gif_3_3);
        floatAnimating = true;
        leftDot.setVisibility(View.VISIBLE);
        leftDot.startAnimation(scaleAnim);

        // The second dot starts 200 ms after the first. The runnable is posted on the same
        // handler, so onDestroy's removeCallbacksAndMessages cancels it if the screen closes
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftDot2.setVisibility(View.VISIBLE);
                leftDot2.startAnimation(dotAnimation);
            }
        }, 200);
    }

    /**
     * Stops every busy animation and hides the dots before the exit animation, so none of them
     * keeps running while the left area leaves.
     */
    private void playEndAnimation() {
        floatAnimating = false;
        circleGif.setVisibility(View.INVISIBLE);

        leftDot.setVisibility(View.INVISIBLE);
        leftDot1.setVisibility(View.INVISIBLE);
        leftDot2.setVisibility(View.INVISIBLE);

        circleGif.clearAnimation();
        leftInnerIcon.clearAnimation();
        leftDot.clearAnimation();
        leftDot1.clearAnimation();
        leftDot2.clearAnimation();

        // 结束动画
        Animation endAnimation = AnimationUtils.loadAnimation(this, R.anim.clean_float_gif_2);
        endAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 启动悬浮窗口
                int flag = !hasJunk ? 1 : 0;
                // flag is 1 when no junk was found and 0 otherwise; the result window receives it
                // as key_flag.
                launchFloatWindow(flag);
                leftArea.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        leftArea.startAnimation(endAnimation);

        // The circle gets its own exit animation, which runs alongside the left area's.
        Animation mfAnim = AnimationUtils.loadAnimation(this, R.anim.clean_float_gif_4);
        circle.startAnimation(mfAnim);
    }

    /**
     * These extra keys must match the ones MemClearFloatWindow reads, and the source flags are
     * forwarded for its statistics. The activity finishes right after starting the window, so the
     * handler then ignores any queued fallback finish.
     */
    private void launchFloatWindow(int flag) {
        Intent intent = new Intent(this, MemClearFloatWindow.class);
        intent.putExtra("key_content_str", getEndTypeText());
        intent.putExtra("key_flag", flag);
        intent.putExtra("is_dialog", fromDialog);
        intent.putExtra("is_apk", fromApk);
        intent.putExtra("is_memdialog", fromMemDialog);

        startActivity(intent);
        finishQuietly();
    }

    //写具体不同的内容
    private String getEndTypeText() {
        // cleanType 1, 2 and 3 select the type3, type4 and type5 strings. Any other value, for
        // example 0 or 7, keeps the type3 default assigned first.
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

    private void finishQuietly() {
        // Zero enter and exit animations after finish make the screen disappear without a
        // transition.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        // Finishing whenever the screen stops means that leaving it ends the clean flow instead of
        // resuming it later; the handler then ignores the remaining messages.
        finishQuietly();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears every pending message and posted runnable, including the 30-second overtime
        // message and the delayed dot animation, before the activity goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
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
}
