/*
 * Lists the saved cities with their weather and lets the user reorder, delete and add them.
 * loadCities reads the located city and the user's city list from CitySpHelper, fetches weather
 * for all their codes in one request, and shows the merged result. The located city is pinned at
 * index 0 and stored apart from the list. Dragging swaps entries both on screen and in storage by
 * position, and the swipe menu deletes from both. The add button opens CityLocateActivity, and the
 * list reloads when that screen returns OK.
 */
package com.belrinex.plugin.weather.setting.city;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.gardetro.device.DensityUtils;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds.Drawable2;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds.Id;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds.LayoutRes2;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view.CommonTitleBar;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseFragmentActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.belrinex.plugin.weather.model.MultiWeatherInfo;
import com.belrinex.plugin.weather.model.MultiWeatherInfo.SimpleWeatherInfo;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.widget.recyclerview.OnItemClickListener;
import com.belrinex.plugin.weather.widget.recyclerview.OnItemMenuClickListener;
import com.belrinex.plugin.weather.widget.recyclerview.SwipeMenu;
import com.belrinex.plugin.weather.widget.recyclerview.SwipeMenuBridge;
import com.belrinex.plugin.weather.widget.recyclerview.SwipeMenuCreator;
import com.belrinex.plugin.weather.widget.recyclerview.SwipeMenuItem;
import com.belrinex.plugin.weather.widget.recyclerview.SwipeRecyclerView;
import com.belrinex.plugin.weather.widget.recyclerview.touch.FlagProvider;
import com.belrinex.plugin.weather.widget.recyclerview.touch.TouchActionListener;
import com.qihoo.summer.button.ButtonBig4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 城市管理
 */
public class CityManagerActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Index 0 holds the located city when its isLocation flag is set. The stored city_list does
     * not include that city, so stored indices are one lower in that case.
     */
    protected List<SimpleWeatherInfo> cities;
    protected CityAdapter cityAdapter;
    private SwipeRecyclerView recyclerView;
    /**
     * Row 0 can be neither dragged nor swiped. Other rows can be dragged up or down and swiped
     * right.
     */
    private FlagProvider movementListener = new FlagProvider() {
        @Override
        public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getAdapterPosition() == 0) {
                return 0;
            }
            return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        @Override
        public int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getAdapterPosition() == 0) {
                return 0;
            }
            return ItemTouchHelper.RIGHT;
        }
    };
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> createSwipeMenu(leftMenu, rightMenu, viewType);
    private OnItemMenuClickListener menuClickListener = (menuBridge, position) -> onItemMenuClick(menuBridge, position);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_city_manager);
        initViews();
        // The views and the adapter must exist before loadCities, because its callback passes the
        // result to cityAdapter.
        loadCities();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cityAdapter = new CityAdapter(this, recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemMenuClickListener(menuClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setAdapter(cityAdapter);
        recyclerView.setOnItemMoveListener(createMoveListener());
        recyclerView.setOnItemMovementListener(movementListener);
        recyclerView.setLongPressDragEnabled(true);
    }

    private void initViews() {
        CommonTitleBar titleBar = findViewById(Id.title_bar);
        recyclerView = findViewById(Id.recycler_view);
        ButtonBig4 addBtn = findViewById(Id.btn_add);
        titleBar.setTitle("城市管理");
        addBtn.setTitleText("添加城市");
        addBtn.setIconMethod(Drawable2.ic_add);
        addBtn.setOnClickListener(this);
        setupRecycler();
    }

    /**
     * Any row opens MainActivity and marks the result OK. The position is not used.
     */
    @Override
    public void onItemClick(View v, int position) {
        MainActivity.start(this);
        setResult(RESULT_OK);
    }

    /**
     * Clears or creates the list, then builds a comma-separated code string with the located city
     * first when it has a code. Example: a located city A and saved cities B and C give "A,B,C".
     * With no located code the string is "B,C". The shown list is replaced only when the response
     * has a body.
     */
    public void loadCities() {
        if (cities == null) {
            cities = new ArrayList<>();
        } else {
            cities.clear();
        }

        CitySpHelper.SpCityBean localCity = CitySpHelper.getLocalCity();
        List<CitySpHelper.SpCityBean> cityList = CitySpHelper.getCityList();
        if (cityList == null) {
            cityList = new ArrayList<>();
        }
        // getLocalCity never returns null, but it may return a bean with a null code, and such a
        // bean is left out.
        if (localCity.getCityCode() != null) {
            cityList.add(0, localCity);
        }
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < cityList.size(); i++) {
            codes.append(cityList.get(i).getCityCode());
            if (i < cityList.size() - 1) {
                codes.append(",");
            }
        }
        // Effectively final copy so the anonymous callback can use it.
        List<CitySpHelper.SpCityBean> finalCityList = cityList;
        WeatherCache.getInstance().fetchMultiWeather(codes.toString())
                .enqueue(new Callback<MultiWeatherInfo>() {
                    @Override
                    public void onResponse(Call<MultiWeatherInfo> call, Response<MultiWeatherInfo> response) {
                        if (response != null && response.body() != null) {
                            List<SimpleWeatherInfo> infos = response.body().infos;
                            // cities is replaced by the merged list, which is null when the counts
                            // differ.
                            cities = mergeWeatherInfo(infos, finalCityList);
                            cityAdapter.setData(cities);
                        }
                    }

                    @Override
                    public void onFailure(Call<MultiWeatherInfo> call, Throwable t) {

                    }
                });
    }

    /**
     * Matches by position and expects the response to keep the request order. An entry gets
     * isLocation and cityName copied only when its code equals the code at the same index, and
     * differing sizes return null. Example: requesting A,B and receiving A,C sets A's name and
     * flag and leaves C as it came back.
     */
    private List<SimpleWeatherInfo> mergeWeatherInfo(List<SimpleWeatherInfo> infos, List<CitySpHelper.SpCityBean> finalCityList) {
        if (infos.size() != finalCityList.size()) {
            return null;
        }
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).cityCode.equals(finalCityList.get(i).getCityCode())) {
                infos.get(i).isLocation = finalCityList.get(i).locate;
                infos.get(i).cityName = finalCityList.get(i).getName();
            }
        }

        return infos;
    }

    /**
     * 创建滑动监听事件
     */
    protected TouchActionListener createMoveListener() {
        return new TouchActionListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder oldViewHolder, RecyclerView.ViewHolder newViewHolder) {
                if (oldViewHolder.getItemViewType() != newViewHolder.getItemViewType()) {
                    return false;
                }

                // Positions are made relative to the first data row by subtracting the header
                // rows.
                int fromPos = oldViewHolder.getAdapterPosition() - recyclerView.getHeaderCount();
                int toPos = newViewHolder.getAdapterPosition() - recyclerView.getHeaderCount();
                /** 如果第0个位城市管理界面返回给主页的显示位置城市 所以当城市是位置定位城市 那么固定位置不能被移动*/
                if ((fromPos == 0 || toPos == 0) && cities.get(0).isLocation) {
                    return false;
                }

                Collections.swap(cities, fromPos, toPos);
                cityAdapter.notifyItemMoved(fromPos, toPos);

                //需要对sp里的数据同步移动
                if (cities.get(0).isLocation) {
                    swapSpCities(fromPos - 1, toPos - 1);
                } else {
                    swapSpCities(fromPos, toPos);
                }
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
                // Removes the row from the in-memory list and tells the adapter which position
                // went.
                int position = viewHolder.getAdapterPosition() - recyclerView.getHeaderCount();
                cities.remove(position);
                cityAdapter.notifyItemRemoved(position);
            }
        };
    }

    /**
     * Rereads the stored list, swaps the two entries and writes it back. Both indices must fall
     * within that list.
     */
    private void swapSpCities(int i, int j) {
        List<CitySpHelper.SpCityBean> cityList = CitySpHelper.getCityList();
        Collections.swap(cityList, i, j);
        CitySpHelper.saveCityList(cityList);
    }

    /**
     * 左滑出现删除选项
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Adds a single delete item on the right for every view type, 64 dp wide and converted to
        // pixels.
        int width = DensityUtils.dp2px(64f);
        rightMenu.addMenuItem(new SwipeMenuItem(this)
                .setBackground(Drawable2.selector_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1));
    }

    /**
     * 点击删除事件
     */
    private void onItemMenuClick(SwipeMenuBridge menuBridge, int position) {
        // The menu closes before any check, so it also closes when the delete is refused.
        menuBridge.closeMenu();
        int menuPosition = menuBridge.getMenuPosition();


        // Same pin as in onItemMove: the located city in row 0 cannot be deleted.
        if (position == 0 && cities.get(0).isLocation) {
            /**
             * 当首位城市是定位城市 不能做删除等操作
             */
            return;
        }

        // Only a menuPosition of -1 deletes. The stored entry is removed by code, because
        // SpCityBean equality compares cityCode only. The row is then dropped from the list and
        // the whole adapter refreshes.
        if (menuPosition == -1) {
            CitySpHelper.removeCity(cities.get(position).cityName, cities.get(position).cityCode);
            cities.remove(position);
            cityAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == Id.btn_add) {
            // 291 is the request code that onActivityResult matches.
            CityLocateActivity.start(this, 291);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the city screen returned OK for this request code.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            loadCities();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so the caller receives OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
