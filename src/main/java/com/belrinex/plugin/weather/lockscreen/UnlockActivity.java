/*
 * Shows a fake notification banner at the top of the screen from a config passed as bytes in the
 * DATA intent extra, then dismisses itself. onCreate unpacks the config, binds the title,
 * description and icon, and posts scheduleDismiss so the banner slides down and then slides back
 * up after the configured number of seconds. Touching the banner cancels the pending dismissal; a
 * horizontal drag throws it off to the side, and an upward drag, any key or a release elsewhere in
 * the activity slides it up. A tap opens the configured link, a deep link or the app's launch
 * screen.
 */
package com.belrinex.plugin.weather.lockscreen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseFragmentActivity;
import com.belrinex.plugin.weather.model.LockScreenConfigPackage;
import com.belrinex.plugin.weather.deeplink.DeepLinkUtils;
import com.belrinex.plugin.weather.deeplink.ParcelableUtils;
import com.qihoo.base.utils.ClientInfo;
public class UnlockActivity extends BaseFragmentActivity implements View.OnClickListener,
        View.OnTouchListener {
    private View contentView;
    private ImageView fakeIcon;
    private TextView fakeTitle;
    private TextView fakeContent;
    /**
     * One shared runnable instance, so removeCallbacks cancels exactly the dismissal that
     * showThenDismiss posted.
     */
    private Runnable dismissRunnable = this::slideOutUp;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there.
     */
    private Handler handler = new Handler();
    private LockScreenConfigPackage.DataBean.ConfigBean config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        counter++;
        // Turns off the window's enter and exit animations, leaving the banner's own slides as the
        // only motion.
        disableWindowAnimations();

        super.onCreate(savedInstanceState);

        ActivityHelper.setup(this);

        setContentView(ResourceIds.LayoutRes2.layout_fake_notification);
        bindViews();

        byte[] data = getIntent().getByteArrayExtra("DATA");
        // A missing or unreadable extra gives a null config, and the activity closes at once.
        config = ParcelableUtils.fromBytes(data, LockScreenConfigPackage.DataBean.ConfigBean.CREATOR);
        if (config == null){
            finish();
            return;
        }
        bindContent();
        setListeners();
        // Posted rather than called directly, so the slide-in runs after onCreate returns.
        handler.post(this::scheduleDismiss);
        ReportHelper.reportPopupShown(config.getId());
    }

    private void scheduleDismiss() {
        // The configured dismiss time is in seconds; for example 5 gives a 5000 ms delay after the
        // slide-in ends.
        showThenDismiss(config.getDismissTime() * 1000);
    }


    private void disableWindowAnimations() {
        getWindow().setWindowAnimations(ResourceIds.Style.NoAnimation_NoWindowAnimation);
    }

    protected void bindContent() {
        if (config == null) return;
        // The system's scaled touch slop, the smallest movement onTouch treats as a drag.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        fakeTitle.setText(config.getTitle());
        fakeContent.setText(config.getDesc());
        Glide.with(this)
                .asBitmap()
                .load(config.getIcon())
                .into(fakeIcon);
    }

    protected void bindViews() {
        contentView = findViewById(ResourceIds.Id.content_rl);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Pushes the banner down below the status bar.
        lp.topMargin = ClientInfo.getStatusBarHeight(this);
        fakeIcon = (ImageView) findViewById(ResourceIds.Id.icon_fake);
        fakeTitle = (TextView) findViewById(ResourceIds.Id.tv_fake_title);
        fakeContent = (TextView) findViewById(ResourceIds.Id.tv_fake_content);
    }

    protected void setListeners() {
        contentView.setOnTouchListener(this);
        contentView.setOnClickListener(this);
    }

    /**
     * Slides the banner in from one banner height above its rest position and starts the dismissal
     * countdown only when that animation ends, unless the activity is already finishing.
     */
    private void showThenDismiss(final long delayMillis) {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        animateProperty("translationY", -contentView.getHeight(), 0, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing()) {
                    handler.postDelayed(dismissRunnable, delayMillis);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Cancels any pending auto-dismiss first so it cannot start another exit, then animates out,
     * hides the banner and finishes.
     */
    private void animateThenFinish(String property, float fromValue, float toValue) {
        handler.removeCallbacks(dismissRunnable);
        animateProperty(property, fromValue, toValue, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Every slide, in or out, uses this same 400 ms ObjectAnimator on contentView.
     */
    private void animateProperty(String propertyName, float fromValue, float toValue, Animator.AnimatorListener listener) {
        Animator animator = ObjectAnimator.ofFloat(contentView, propertyName, fromValue, toValue)
                .setDuration(400);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private void finishNow() {
        handler.removeCallbacks(dismissRunnable);
        finish();
    }

    /**
     * Returns at once if finish was already called; otherwise slides up by the banner height plus
     * the status bar height, so the banner clears its top margin.
     */
    private void slideOutUp() {
        if (isFinishing()) {
            return;
        }
        if (contentView != null) {
            animateThenFinish("translationY", contentView.getTranslationY(), -contentView.getHeight() - ClientInfo.getStatusBarHeight(this));
        } else {
            finishNow();
        }
    }

    private void slideOutLeft() {
        if (contentView != null) {
            // Starts from wherever the drag left the banner and moves it one banner width to the
            // left.
            animateThenFinish("translationX", contentView.getTranslationX(), -contentView.getWidth());
        } else {
            finishNow();
        }
    }

    private void slideOutRight() {
        if (contentView != null) {
            animateThenFinish("translationX", contentView.getTranslationX(), contentView.getWidth());
        } else {
            finishNow();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                slideOutUp();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private int downX, downY;
    /**
     * Both true means the direction is not decided yet; the first move past the slop leaves
     * exactly one true, and both are set back to true when the gesture ends.
     */
    private boolean swipingHorizontal = true, swipingVertical = true;
    private float touchSlop;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Holding the banner stops auto-dismissal; every release path below calls an exit
                // slide instead.
                handler.removeCallbacks(dismissRunnable);
                downX = rawX;
                downY = rawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                int offsetY = rawY - downY;
                int offsetX = rawX - downX;
                if (swipingHorizontal && swipingVertical) {
                    if (Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop) { // 偏移过小忽略
                        return false;
                    }
                    // Locks onto the dominant axis; for example offsets (30, -10) lock horizontal,
                    // and equal offsets go vertical.
                    swipingHorizontal = Math.abs(offsetX) > Math.abs(offsetY);
                    swipingVertical = !swipingHorizontal;
                }
                if (swipingHorizontal) {
                    v.setTranslationX(offsetX);
                } else {
                    if (offsetY < 0) { // 向下滑不处理
                        v.setTranslationY(offsetY);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never passed the slop still has both flags true, so it lands in
                // this vertical branch.
                if (swipingVertical) {
                    slideOutUp();
                    // If the banner barely moved, the release counts as a tap and performClick
                    // runs onClick.
                    if (Math.abs(v.getTranslationX()) > touchSlop || Math.abs(v.getTranslationY()) > touchSlop) { // 复位
                        resetGesture();
                    } else {
                        v.performClick();
                    }
                } else {
                    // The exit side follows the drag sign; an offset of exactly zero goes right.
                    if (v.getTranslationX() < 0) {
                        slideOutLeft();
                        resetGesture();
                    } else {
                        slideOutRight();
                        resetGesture();
                    }
                }
                swipingHorizontal = swipingVertical = true;
                return true;
        }
        return false;
    }

    private void resetGesture() {
    }

    @Override
    public void onClick(View v) {
        //根据配置采取不同的跳转逻辑
        try {
            ReportHelper.reportPopupClicked(config.getId());
            // Default target, used when no link is configured.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (config != null) {
                String linkUrl = config.getGotoX();
                if (!TextUtils.isEmpty(linkUrl)) {
                    switch (config.getGotoType()) {
                        case "1":
                            DeepLinkUtils.startMainWithDeepLink(config.getGotoX());
                            return;
                        default:
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(linkUrl));
                    }
                }
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open this link; just dismiss
        } finally {
            slideOutUp();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        slideOutUp();
        return true;
    }
}
