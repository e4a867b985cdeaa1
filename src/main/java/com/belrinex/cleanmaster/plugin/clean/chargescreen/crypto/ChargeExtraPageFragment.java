package com.belrinex.cleanmaster.plugin.clean.chargescreen.crypto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrinex.cleanmaster.plugin.clean.ui.LifeNewsActivity;

/**
 * Last page of the charge screen, right of the charge page: swiping onto it opens the news
 * (LifeNewsActivity) with the "from" of its arguments.
 */
public class ChargeExtraPageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            Intent intent = new Intent(getActivity(), LifeNewsActivity.class);
            intent.putExtra("from", getArguments() != null ? getArguments().getInt("from") : 0);
            startActivity(intent);
        }
    }
}
