/*
 * Base fragment that reports page show and leave events to StatHelper under the name a subclass
 * returns from getPageName. Visibility comes from two sources, lifecycle resume/pause and
 * setUserVisibleHint. statsEntered makes enterPage and leavePage alternate, so neither fires twice
 * in a row. A subclass with isStatsEnabled true reports on resume or pause only when the hint has
 * marked it visible; others report on every resume and pause.
 */
package com.belrinex.cleanmaster.plugin.clean.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.helper.StatHelper;
import com.qihoo.common.Assertions;
import java.util.Map;

public abstract class BaseFragment extends Fragment {

    private boolean userVisible = false;
    private boolean statsEntered = false;

    private boolean viewCreating;
    private static String TAG = "BaseFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared after super.onCreate has used it, so a subclass that reads the bundle after
        // calling super sees it empty.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The first call sets viewCreating and re-enters the virtual onCreateView with an inflater
        // from the host activity, and the nested call falls through to super. viewCreating is
        // never reset, so later calls go straight to super.
        if (viewCreating) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return inflateView(container, savedInstanceState);
        }
    }

    private View inflateView(ViewGroup container, Bundle savedInstanceState) {
        viewCreating = true;
        return onCreateView(LayoutInflater.from(getActivity()), container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same as userVisible || !isStatsEnabled().
        if ((isStatsEnabled() && userVisible
        ) || !isStatsEnabled()) {
            enterPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((isStatsEnabled() && userVisible
        ) || !isStatsEnabled()) {
            leavePage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            enterPage();
        } else {
            leavePage();
        }
    }

    public void enterPage() {
        // A null or empty page name reports nothing in either direction.
        if (!statsEntered && !TextUtils.isEmpty(getPageName())) {
            StatHelper.onPageStart(getPageName());
            StatHelper.onEvent(getPageName() + "_all_show",
                    (Map) null);
            statsEntered = true;
            if (Assertions.Logger2.isDebug()) {
                Assertions.Logger2.log(
                        TAG,
                        "speedUp onEnter ... " + BaseFragment.this + "" +
                                " isVisible: "
                                + userVisible);
            }
        }
    }

    public void leavePage() {
        if (statsEntered && !TextUtils.isEmpty(getPageName())) {
            // Reports the leave together with whatever getPageExtra returns, which is null unless
            // a subclass overrides it.
            StatHelper.onPageStartWithRefer(getPageName(), getPageExtra());
            statsEntered = false;
            if (Assertions.Logger2.isDebug()) {
                Assertions.Logger2.log(
                        TAG,
                        "speedUp onLeave ... " + BaseFragment.this + "" +
                                " isVisible: "
                                + userVisible);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // On API 15 and older, one dummy entry is always written, so outState is never empty
        // there.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            outState.putString("BUG_FIX_4_0_3", "BUG_FIX_4_0_3");
        }
        super.onSaveInstanceState(outState);
    }

    protected <T extends View> T findView(int rid) {
        // Unchecked cast: returns null while no view exists, and a wrong T surfaces as a
        // ClassCastException at the caller.
        return getView() != null ? (T) getView().findViewById(rid) : null;
    }

    protected abstract boolean isStatsEnabled();

    protected abstract String getPageName();

    protected String getPageExtra() {
        return null;
    }
}
