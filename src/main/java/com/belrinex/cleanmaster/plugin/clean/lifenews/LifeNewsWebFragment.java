/*
 * A fragment shell for a lazily loaded web page that forwards its lifecycle to a
 * LifeNewsWebDelegate, which holds all web view state. newInstance stores the page settings as
 * arguments through the delegate's createArguments. Attach, view creation, visibility, pause,
 * resume and destroy are passed on in turn. Visibility hints are dropped until the fragment is
 * added, and onResume then starts the delegate if the fragment is visible.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LifeNewsWebFragment extends LifeNewsBaseFragment {

    static String pluginTag = "NewPluginWebview";

    /**
     * Created together with the instance, so it exists before onAttach and onCreateView hand it
     * the activity and the inflater.
     */
    private LifeNewsWebDelegate delegate = new LifeNewsWebDelegate(this);

    public static LifeNewsWebFragment newInstance(String url, String pageId, String pageLabel, Boolean isPageInner, Boolean showTitle, boolean usePreload) {
        Bundle args = LifeNewsWebDelegate.createArguments(url, pageId, pageLabel, isPageInner, showTitle, usePreload);
        LifeNewsWebFragment fragment = new LifeNewsWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.attach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return delegate.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints can arrive before the fragment is added, when no root view exists yet;
        // delegate.resume starts the page later instead.
        if (!isAdded()) {
            return;
        }
        delegate.onUserVisible(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // The delegate releases its web view before the fragment's own teardown runs.
        delegate.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        delegate.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.resume();
    }

    public void scrollToTop() {
        delegate.scrollToTop(0, true);
    }

    @Override
    protected boolean isPageInner() {
        return delegate.isPageInner();
    }

    public void onPageSelected(int position) {

    }

    public void onPageReset() {

    }

}
