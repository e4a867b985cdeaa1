/*
 * Fragment base with the same page-statistics logic as BaseFragment. enterPage and leavePage
 * report the start and leave of getPageName() to StatHelper, and statsEntered keeps them
 * alternating so resume, pause and visibility-hint callbacks cannot double-report. When
 * isStatsEnabled is true, resume and pause report only for a fragment the visibility hint has
 * marked visible. Log output uses the tag "BaseFragment", the same as that class.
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

public abstract class BaseSpeedUpFragment extends Fragment {

    private boolean userVisible = false;
    private boolean statsEntered = false;

    private boolean viewCreating;
    private static String TAG = "BaseFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Emptied once super.onCreate has consumed it, so subclasses reading it afterwards see no
        // saved keys.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Guards a single level of re-entry: the outer call swaps in an activity-based inflater,
        // and the inner call reaches super. The flag stays true from then on.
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
        // With stats disabled, every resume reports; with stats enabled, only a fragment hinted
        // visible does.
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
        // The statsEntered check makes a second enterPage before any leavePage a no-op, for
        // example resume followed by a visible hint.
        if (!statsEntered && !TextUtils.isEmpty(getPageName())) {
            StatHelper.onPageStart(getPageName());
            StatHelper.onEvent(getPageName() + "_all_show",
                    (Map) null);
            statsEntered = true;
            if (Assertions.Logger2.isDebug()) {
                Assertions.Logger2.log(
                        TAG,
                        "speedUp onEnter ... " + BaseSpeedUpFragment.this + "" +
                                " isVisible: "
                                + userVisible);
            }
        }
    }

    public void leavePage() {
        if (statsEntered && !TextUtils.isEmpty(getPageName())) {
            // getPageExtra is passed along as the page's extra value, null by default.
            StatHelper.onPageStartWithRefer(getPageName(), getPageExtra());
            statsEntered = false;
            if (Assertions.Logger2.isDebug()) {
                Assertions.Logger2.log(
                        TAG,
                        "speedUp onLeave ... " + BaseSpeedUpFragment.this + "" +
                                " isVisible: "
                                + userVisible);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes a dummy entry on API 15 and older so the saved bundle is never empty there.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            outState.putString("BUG_FIX_4_0_3", "BUG_FIX_4_0_3");
        }
        super.onSaveInstanceState(outState);
    }

    protected <T extends View> T findView(int rid) {
        // Returns null before the view is created or after it is gone; the cast to T is unchecked.
        return getView() != null ? (T) getView().findViewById(rid) : null;
    }

    protected abstract boolean isStatsEnabled();

    protected abstract String getPageName();

    protected String getPageExtra() {
        return null;
    }
}
