/*
 * Specializes the power-rank screen so that ranking starts once, when the host activity is
 * created, rather than on every resume. shouldRefreshOnResume returns false, which turns off the
 * parent's refresh on resume. loadTrend takes its place from onActivityCreated, using the handler
 * and data manager that the parent built in onCreateView. Each resume also calls applyState(1) on
 * the rank view, and destroy cancels any ranking in progress.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.common.log.Logger2;
public class BatteryTrendFragment extends PowerRankFragment {


    private boolean resumeEnabled = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (Logger2.isDebug()) {
            Log.d("BatteryTrendFragment", "onCraeteView");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the parent's handler and data manager already exist when
        // loading starts.
        loadTrend();
    }

    /**
     * Sends code 8081624 to the handler before startRanking, the same order the parent's onResume
     * uses. It does nothing if either collaborator is still null, as before the view is created.
     */
    public void loadTrend() {
        if (rankHandler != null) {
            if (dataManager != null) {
                rankHandler.sendEmptyMessage(8081624);
                dataManager.startRanking(rankHandler);
            }
        }
    }

    @Override
    protected boolean shouldRefreshOnResume() {

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        rankAdapter.applyState(1);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dataManager.cancelRanking();
        super.onDestroy();
    }


}
