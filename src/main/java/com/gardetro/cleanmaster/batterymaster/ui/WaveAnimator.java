/*
 * start() runs two animators together on the view by property name: waveShiftRatio goes from 0 to
 * 1 each second and repeats without end, while waterLevelRatio rises once from 0 to level over two
 * seconds, slowing toward the end.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a WaveView up to a level while its wave keeps moving, until the view leaves the screen.
 */
class WaveAnimator {
    private final WaveView waveView;
    private final float level;
    private AnimatorSet animatorSet;

    WaveAnimator(WaveView waveView, float level) {
        this.waveView = waveView;
        this.level = level;
    }

    void start() {
        waveView.setShowWave(true);
        List<Animator> animators = new ArrayList<>();
        // ObjectAnimator finds the setter by name, so WaveView needs setWaveShiftRatio(float) and
        // setWaterLevelRatio(float), and renaming either breaks the animation.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        animators.add(shift);
        // level is the final value of this ratio; with 0.6 the animation ends at 0.6.
        ObjectAnimator water = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, level);
        water.setDuration(2000);
        water.setInterpolator(new DecelerateInterpolator());
        animators.add(water);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
        // the wave moves for good, so it stops when its view leaves the screen
        waveView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling the set stops both animators, the rising one too if it has not
                // finished; the attach callback is empty, so a view added back to the window is
                // not animated again.
                animatorSet.cancel();
            }
        });
    }
}
