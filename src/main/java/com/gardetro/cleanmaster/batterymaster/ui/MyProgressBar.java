/*
 * Progress bar that moves toward each new value one unit at a time and mirrors its percentage into
 * an optional TextView. setProgressBySmoothly applies the first nonzero value directly. For later
 * values it posts a SmoothProgressRunnable on mainHandler, which schedules one delayed step per
 * unit on animationHandler, spread over the time since the previous call. The step callbacks check
 * lastPrimaryProgress and lastSecondaryProgress, so overlapping animations cannot move the bar
 * backward. reset, which also runs on detach, drops pending callbacks and zeroes that state.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyProgressBar extends ProgressBar {

    private final Handler mainHandler = new Handler();
    private final Handler animationHandler = new Handler();
    /**
     * Elapsed-realtime milliseconds of the previous animated update. It stays 0 until one happens,
     * which makes the next animation last 1000 ms.
     */
    private long lastUpdateTime = 0;
    /**
     * Last requested target. A value of 0 means nothing has been shown yet, so the next call sets
     * the value directly.
     */
    private int targetProgress = 0;
    private int lastPrimaryProgress = 0;
    private int stepCount = 0;
    private int lastSecondaryProgress = 0;
    private TextView progressTextView;
    private String progressText;

    public MyProgressBar(Context context) {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgressTextView(TextView progressTextView) {
        this.progressTextView = progressTextView;
    }

    /**
     * 重置进度条对象
     */
    public void reset() {
        //没有任何变更过 不需要reset
        if (lastUpdateTime == 0 && targetProgress == 0) {
            return;
        }

        //移除未执行的回调
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        //移除未执行的消息
        if (animationHandler != null) {
            animationHandler.removeCallbacksAndMessages(null);
        }

        //复位状态变量，清零
        lastUpdateTime = 0;
        targetProgress = 0;
        lastSecondaryProgress = 0;
        lastPrimaryProgress = 0;
        stepCount = 0;
    }


    /**
     * 平滑加载进度条，首次调用时直接设置进度
     */
    public void setProgressBySmoothly(int targetValue) {

        // A first call with 0 leaves this at 0, so the following call is also applied directly.
        if (targetProgress == 0) {
            setProgress(targetValue);
            targetProgress = targetValue;
            return;
        }

        long current = SystemClock.elapsedRealtime();

        //用当前消息时间 - 上次消息时间 = 平滑加载时间
        long total = lastUpdateTime == 0 ? 1000 : current - lastUpdateTime;

        // Example: calls 4 s apart give 4000, which is clipped to 2500 ms.
        if (total > 2500) {
            total = 2500;
        }
        // The animation starts from the previous target, not from the bar's current value.
        mainHandler.post(new SmoothProgressRunnable(targetValue, total, targetProgress, 0));

        //保存各个状态变量
        lastUpdateTime = current;
        targetProgress = targetValue;
    }

    /**
     * 平滑进度到达目标
     */
    private class SmoothProgressRunnable implements Runnable {

        private final int targetValue;
        private final long totalDuration;
        private final int isSecondary;
        private long stepDelay;
        private int startValue;
        private int stepTotal;

        /**
         * @param targetValue    目标值
         * @param totalDuration  目标时长
         * @param startValue     开始值
         * @param isSecondary     是否是第二进度条 0 表示不是 其他值表示第二进度条
         */
        public SmoothProgressRunnable(int targetValue, long totalDuration, int startValue, int isSecondary) {
            this.targetValue = targetValue;
            this.totalDuration = totalDuration;
            this.startValue = startValue;
            this.isSecondary = isSecondary;
        }

        private void computeStep() {
            stepTotal = (targetValue - startValue);
            // Uses integer division. For example, 99 steps over 1000 ms give 10 ms per step, while
            // 99 steps over 50 ms give 0, so every step fires at once. A target at or below the
            // start yields no steps, so this path never lowers the bar.
            stepDelay = stepTotal <= 0 ? 0 : totalDuration / stepTotal;
        }

        @Override
        public void run() {

            //先计算总的步数和单步步长
            computeStep();

            for (int i = 0; i < stepTotal; i++) {
                //每一步延时递增，逐步增长
                animationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Increments the shared startValue rather than using i, so each callback
                        // shows the next value in the order the callbacks fire.
                        ++startValue;
                        if (isSecondary == 0) {
                            applyPrimaryProgress(startValue);
                        } else {
                            applySecondaryProgress(startValue);
                        }
                    }
                }, stepDelay * (i + 1));
            }
        }

        /**
         * 设置内层进度
         *
         * @param nextValue 下一个值
         */
        private void applyPrimaryProgress(int nextValue) {
            // Values below the last applied one are dropped, except after 100 has been reached,
            // when any value is accepted.
            if (lastPrimaryProgress != 100) {
                if (nextValue < lastPrimaryProgress) {
                    return;
                }
            }
            lastPrimaryProgress = nextValue;
            setProgress(nextValue);
        }

        /**
         * 设置外层进度
         *
         * @param nextValue 下一个值
         */
        private void applySecondaryProgress(int nextValue) {
            // Same guard as for the primary bar, with its own last value.
            if (lastSecondaryProgress != 100) {
                if (nextValue < lastSecondaryProgress) {
                    return;
                }
            }

            lastSecondaryProgress = nextValue;
            setSecondaryProgress(nextValue);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressTextView != null) {
            progressTextView.setText(progressText);
        }
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        setTextProgress(progress);
    }

    private void setTextProgress(int progress) {
        float prg = progress * 1.0f;
        // The percentage is truncated toward zero: 37 of max 100 gives "37%", while 37 of max 200
        // gives 18.5 and so "18%". The text reaches the TextView on the next onDraw.
        progressText = ((int) (prg / this.getMax() * 100)) + "%";
    }

    @Override
    public void setSecondaryProgress(int secondaryProgress) {
        super.setSecondaryProgress(secondaryProgress);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels queued steps so that no updates arrive after the view leaves the window.
        reset();
    }
}
