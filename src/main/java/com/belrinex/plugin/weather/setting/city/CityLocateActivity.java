/*
 * Screen for choosing a city, with a search bar on top and one container that shows either the
 * city list fragment or the search result fragment. Typing non-blank text hands the trimmed text
 * to the result fragment and switches to it. Clearing the text switches back to the list. Callers
 * start it for a result with their own request code.
 */
package com.belrinex.plugin.weather.setting.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds.Id;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds.LayoutRes2;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseFragmentActivity;
import com.qihoo.summer.navbar.top.NavbarTopSearch1;

public class CityLocateActivity extends BaseFragmentActivity {
    private NavbarTopSearch1 searchBar;
    private Fragment resultFragment;
    private Fragment searchFragment;
    private int currentPage = 1;

    /**
     * The request code comes back unchanged in the caller's onActivityResult, and
     * CityManagerActivity relies on this to reload its cities.
     */
    public static void start(Activity context, int code) {
        Intent intent = new Intent(context, CityLocateActivity.class);
        context.startActivityForResult(intent, code);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Drops the support library's saved fragment state before super.onCreate, so fragments
        // from a previous instance are not restored. initFragments then always creates new ones.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes2.activity_weather_city_locate);

        // The fragments must exist before showFragment, which replaces the container's content
        // with one of them.
        initFragments();
        showFragment(1);

        searchBar = findViewById(Id.city_locate_search);
        searchBar.setOnSearchListener(new NavbarTopSearch1.OnSearchListener() {
            @Override
            public void onSearch(String str) {

            }

            @Override
            public void onTextChanged2(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // Trimming means input made only of spaces counts as empty and returns to the
                // list.
                String wd = text == null ? null : text.toString().trim();
                if (!TextUtils.isEmpty(wd)) {
                    ((CitySearchFragment) resultFragment).searchCity(wd);
                    // The search starts before the switch, and it always goes to the same fragment
                    // instance.
                    showFragment(2);
                } else {
                    showFragment(1);
                }
            }
        });
        searchBar.setHint("请输入城市名");
    }

    private void initFragments() {
        searchFragment = new CityListFragment();
        resultFragment = new CitySearchFragment();
    }

    /**
     * 1: 城市列表, 2: 搜索结果
     */
    private void showFragment(int page) {
        // Any page value other than 1 or 2 commits an empty transaction and leaves currentPage
        // unchanged.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (page) {
            case 1:
                currentPage = 1;
                transaction.replace(Id.city_locate_fl, searchFragment);
                break;
            case 2:
                currentPage = 2;
                transaction.replace(Id.city_locate_fl, resultFragment);
                break;
        }
        // commitAllowingStateLoss lets this run from text callbacks even after the activity state
        // has been saved, without throwing.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public String getPageName() {
        return "citysec";
    }
}
