/*
 * Supplies the charging-screen pager's pages by position: 0 is NewsPageFragment, 1 is
 * ChargeContentFragment and 2 is ChargeExtraPageFragment with argument from=1. Only the first
 * count positions are exposed, and count starts at 1.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrinex.cleanmaster.plugin.clean.chargescreen.content.ChargeContentFragment;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.content.NewsPageFragment;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.crypto.ChargeExtraPageFragment;

public class ChargePagerAdapter extends FragmentStatePagerAdapter {

    public ChargePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * With the default of 1 only the news page is reachable. setCount notifies the pager so it
     * re-reads getCount.
     */
    private int count = 1;

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new NewsPageFragment();
                break;
            case 1:
                fragment = new ChargeContentFragment();
                break;
            case 2:
                fragment = new ChargeExtraPageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                fragment.setArguments(bundle);
                break;
            // Positions other than 0–2 return null, so a count above 3 would hand the pager a null
            // fragment.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
