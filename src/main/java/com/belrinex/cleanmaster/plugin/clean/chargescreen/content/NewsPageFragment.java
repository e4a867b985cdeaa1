package com.belrinex.cleanmaster.plugin.clean.chargescreen.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * First page of the charge screen, left of the charge page: a clear page through which the
 * screen below shows while the user swipes there; reaching it closes the charge screen.
 */
public class NewsPageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
