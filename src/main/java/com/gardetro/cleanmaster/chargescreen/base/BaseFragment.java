/*
 * Lets fragments report page-view statistics through StatHelper when they become visible and when
 * they stop being visible. Lifecycle callbacks (onResume, onPause) and the pager visibility hint
 * (setUserVisibleHint) all go through onEnterPage and onLeavePage. The pageEntered flag makes
 * those two alternate, so a page is reported once per visit even when several triggers fire.
 * Subclasses supply the page name and decide whether visibility gating applies. Saved instance
 * state is wiped on creation, and a marker entry is added when saving on old API levels.
 */
package com.gardetro.cleanmaster.chargescreen.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.utils.Assertions.Logger2;
import com.qihoo.helper.StatHelper;

public abstract class BaseFragment extends Fragment {

    /**
     * Tag passed to Logger2 for the enter/leave trace messages.
     */
    private static String logTag = "BaseFragment";

    /**
     * True between a reported enter and the matching leave; it blocks a second onPageStart before
     * onLeavePage runs.
     */
    protected boolean pageEntered;
    /**
     * Last value given to setUserVisibleHint, which is false until the first call; onResume and
     * onPause use it only when statistics are enabled.
     */
    private boolean userVisible;
    /**
     * Set on the first onCreateView and never reset, so every later call goes straight to the
     * superclass.
     */
    private boolean inflating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the bundle after super.onCreate means any later read of this same Bundle finds
        // no entries.
        if (savedInstanceState != null){
            savedInstanceState.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call re-enters this method through inflateView with a new inflater; the nested
        // call then sees inflating as true and returns the superclass result.
        return inflating ? super.onCreateView(inflater, container, savedInstanceState) : inflateView(container, savedInstanceState);
    }

    /**
     * 首次调用时改用当前Context的LayoutInflater重新进入onCreateView,之后的调用走父类默认实现。
     */
    private View inflateView(ViewGroup container, Bundle savedInstanceState) {
        inflating = true;
        return onCreateView(LayoutInflater.from(getContext()), container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This equals !isStatEnabled() || userVisible: without gating every resume counts, and
        // with gating only a fragment whose hint was last set to true counts.
        if ((isStatEnabled() && userVisible) || !isStatEnabled())
            onEnterPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((isStatEnabled() && userVisible) || !isStatEnabled())
            onLeavePage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // The hint triggers enter or leave whatever isStatEnabled returns; pageEntered absorbs a
        // repeat when onResume reports the same visit.
        super.setUserVisibleHint(isVisible);
        this.userVisible = isVisible;
        if (isVisible)
            onEnterPage();
        else
            onLeavePage();
    }

    public void onEnterPage() {
        if (Logger2.isEnabled())
            Logger2.log(logTag, "speedUp onEnter " + this + " isVisible: " + userVisible);
        // An empty or null page name turns statistics off for this fragment, and pageEntered stays
        // false.
        if (!pageEntered && !TextUtils.isEmpty(getPageName())) {
            StatHelper.onPageStart(getPageName());
            pageEntered = true;
            if (Logger2.isEnabled())
                Logger2.log(logTag, "speedUp onEnter ... " + this + " isVisible: " + userVisible);
        }
    }

    public void onLeavePage() {
        if (Logger2.isEnabled())
            Logger2.log(logTag, "speedUp onLeave " + this + " isVisible: " + userVisible);

        // The leave report sends the page name with getExtraInfo through onPageStartWithRefer,
        // then clears pageEntered so the next enter reports again.
        if (pageEntered && !TextUtils.isEmpty(getPageName())) {
            StatHelper.onPageStartWithRefer(getPageName(), getExtraInfo());
            pageEntered = false;
            if (Logger2.isEnabled())
                Logger2.log(logTag, "speedUp onLeave ... " + this + " isVisible: " + userVisible);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keep the saved state non-empty on API 15 and below.
        if (Build.VERSION.SDK_INT <= 15)
            outState.putString("BUG_FIX_4_0_3", "BUG_FIX_4_0_3");
        super.onSaveInstanceState(outState);
    }

    /**
     * 页面统计名
     */
    protected abstract String getPageName();

    /**
     * 是否启用统计
     */
    protected abstract boolean isStatEnabled();

    /**
     * 离开页面时随统计一起上报的附加信息
     */
    protected String getExtraInfo() {
        // Null by default, so nothing extra is sent unless a subclass overrides this.
        return null;
    }
}
