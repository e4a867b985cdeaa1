/*
 * Fragment that builds a power ranking view and feeds it usage data. onCreateView creates a
 * PowerRankViewImpl and a PowerUsageHandler that is given that view, and obtains the
 * PowerUsageHelper instance. onResume then sends code 8081624 to the handler and starts ranking
 * with it whenever shouldRefreshOnResume allows. onDestroy cancels ranking. BatteryTrendFragment
 * overrides the hook to load at a different point.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.ui.rank.PowerRankView;
import com.gardetro.cleanmaster.batterymaster.ui.rank.PowerRankViewImpl;
import com.gardetro.cleanmaster.batterymaster.utils.BaseFragment;
import com.qihoo.common.log.Logger2;
public class PowerRankFragment extends BaseFragment {

    public PowerUsageHelper dataManager;
    protected View rootView;
    protected PowerRankView rankAdapter;
    protected PowerUsageHandler rankHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (Logger2.isDebug()) {
            Log.d("PowerRankFragment", "onCraeteView");
        }
        rankAdapter = new PowerRankViewImpl(this);
        rootView = rankAdapter.createView(inflater, R.layout.fragment_power_rank);
        // The handler is given the rank view, and this same handler is later passed to
        // startRanking.
        rankHandler = new PowerUsageHandler(rankAdapter);
        dataManager = PowerUsageHelper.getInstance();
        return rootView;
    }


    @Override
    protected boolean isTrackable() {
        return false;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Hook checked on each resume; returning false leaves loading to the subclass.
     */
    protected boolean shouldRefreshOnResume() {
        return true;
    }

    public void refreshData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends code 8081624 first, then hands the handler to startRanking.
        if (shouldRefreshOnResume() && resumeEnabled) {
            rankHandler.sendEmptyMessage(8081624);
            dataManager.startRanking(rankHandler);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels ranking before the fragment is torn down.
        dataManager.cancelRanking();
        super.onDestroy();
    }


    private boolean resumeEnabled = true;


}
