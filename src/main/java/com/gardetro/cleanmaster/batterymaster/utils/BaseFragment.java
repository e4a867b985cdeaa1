/*
 * Base fragment that reports page enter and leave events to StatHelper under the subclass's page
 * name. Trackable subclasses report only while the visible hint is true, so setUserVisibleHint
 * drives enter and leave for them, while other subclasses report on every resume and pause. The
 * entered flag pairs each enter with one leave, so repeated lifecycle and visibility callbacks do
 * not report twice.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.common.log.Logger2;
import com.qihoo.helper.StatHelper;

public abstract class BaseFragment extends Fragment {
    private static String TAG = "BaseFragment";
    //是否加载了布局
    private boolean inflated;


    /**
     * 当前页面是否可见，用于判断当前页面是否需要埋点
     */
    private boolean visible = false;

    protected boolean entered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so only code that reads this bundle later sees it emptied.
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call sets inflated and re-enters onCreateView with an inflater built from
        // getContext(). Because inflated is never reset, every later call returns Fragment's
        // default view.
        if(inflated)
            return super.onCreateView(inflater, container, savedInstanceState);
        return inflateView(container, savedInstanceState);
    }

    private View inflateView(ViewGroup container, Bundle savedInstanceState){
        View view = null;
        inflated = true;
        view = onCreateView(LayoutInflater.from(getContext()), container, savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // True when the page is not trackable, or when it is trackable and the visible hint is
        // set; a trackable page that is hidden does not report on resume.
        if (isTrackable() && visible || !isTrackable()) {
            enterPage();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (isTrackable() && visible || !isTrackable()) {
            leavePage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            enterPage();
        } else {
            leavePage();
        }
    }

    public void enterPage() {
        if (Logger2.isEnabled())
            Logger2.log(TAG, "speedUp onEnter " + this + " isVisible: " + visible);
        // When getPageName() is empty no event is sent and entered stays false, so a later call
        // that has a name can still report.
        if (!entered) {
            if (!TextUtils.isEmpty(getPageName())) {
                StatHelper.onPageStart(getPageName());
                entered = true;
                if (Logger2.isEnabled())
                    Logger2.log(TAG, "speedUp onEnter ... " + this + " isVisible: " + visible);
            }
        }
    }

    public void leavePage() {
        if (Logger2.isEnabled())
            Logger2.log(TAG, "speedUp onLeave " + this + " isVisible: " + visible);
        // Only a page that has entered reports leaving. It passes getExtraPageInfo(), null by
        // default, and clears entered so the next enterPage reports again.
        if (entered) {
            if (!TextUtils.isEmpty(getPageName())) {
                StatHelper.onPageStartWithRefer(getPageName(), getExtraPageInfo());
                entered = false;
                if (Logger2.isEnabled())
                    Logger2.log(TAG, "speedUp onLeave ... " + this + " isVisible: " + visible);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // On API 15 and below a fixed string entry is added, so the bundle handed to super is
        // never empty there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            outState.putString("BUG_FIX_4_0_3", "BUG_FIX_4_0_3");
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 是否只在页面可见时埋点
     */
    protected abstract boolean isTrackable();
    protected abstract String getPageName();
    protected String getExtraPageInfo() {
        return null;
    }

}
