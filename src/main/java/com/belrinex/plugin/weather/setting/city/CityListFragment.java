/*
 * Shows a three-column grid of popular cities plus the device's located city, and returns the
 * tapped city to the hosting activity. onViewCreated binds the grid to the shared cityNames list.
 * Only while that list is empty, it loads the hot-city list from WeatherCache, falling back to a
 * network fetch when the cache read fails or the entry is over a day old. showHotCities fills
 * cityNames and hotCities together, and onCityClick relies on their indexes matching to build the
 * result. A separate location request fills the header text independently of the grid.
 */
package com.belrinex.plugin.weather.setting.city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.ui.base.BaseFragment;
import com.belrinex.plugin.weather.model.BaseCachePackage;
import com.belrinex.plugin.weather.model.CityItem;
import com.belrinex.plugin.weather.model.HotCityList;
import com.belrinex.plugin.weather.model.LocationInfo;
import com.belrinex.plugin.weather.model.LocationPackage;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.setting.city.adapter.CityListAdapter;
import com.qihoo.helper.StatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityListFragment extends BaseFragment {
  private RecyclerView cityGrid;
  /**
   * Handed to the adapter in onViewCreated and later appended to in place, so notifyDataSetChanged
   * alone is enough to refresh the grid.
   */
  private List<String> cityNames = new ArrayList<>();
  private TextView locateText;
  private CityListAdapter cityAdapter;
  /**
   * Null until showHotCities runs, so taps that arrive before any list is shown are ignored by
   * onCityClick.
   */
  @Nullable
  private List<CityItem> hotCities;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(ResourceIds.layout.fragment_weather_city_locate, container, false);
  }

  /**
   * Page-level stats are off here; the click event is sent directly through StatHelper in
   * reportHotClick instead.
   */
  @Override
  protected boolean isStatsEnabled() {
    return false;
  }

  @Override
  protected String getPageName() {
    return null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    cityGrid = view.findViewById(ResourceIds.id.city_grid_rv);
    locateText = view.findViewById(ResourceIds.id.city_locate_tv);
    // Taps are forwarded with their adapter position, which onCityClick uses as an index into both
    // cityNames and hotCities.
    cityAdapter =
      new CityListAdapter(getActivity(), (itemView, position) -> onCityClick(itemView, position));
    cityAdapter.setData(cityNames);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
    cityGrid.setLayoutManager(gridLayoutManager);
    // Every cell gets 4dp on the left and right and 8dp below, so neighbouring cells end up 8dp
    // apart horizontally.
    cityGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = AppInfo.dpToPx(getActivity(), 4.0F);
        outRect.right = AppInfo.dpToPx(getActivity(), 4.0F);
        outRect.bottom = AppInfo.dpToPx(getActivity(), 8.0F);
      }
    });
    cityGrid.setAdapter(cityAdapter);

    // When the view is recreated on a fragment that already holds names, the hot-city load is
    // skipped, so the names are not appended a second time.
    if (cityNames.size() == 0) {
      WeatherCache.loadHotCityList(new WeatherCache.WeatherCallback() {
        @Override
        public void onSuccess(@NonNull BaseCachePackage data) {
          // cached list is refreshed once it is older than one day
          if (data.isExpired(86400000L)) {
            fetchHotCities();
          } else if (data instanceof HotCityList) {
            HotCityList hotCityList = (HotCityList) data;
            showHotCities(hotCityList.getCities());
          }
        }

        @Override
        public void onFailure() {
          // A cache miss or read error goes straight to the network.
          fetchHotCities();
        }
      });
    }

    // Runs alongside the hot-city load. A body with an area shows its detail text and stores it
    // with the city code through CitySpHelper. A missing body or location shows the failure text,
    // and a location without an area leaves the text unchanged.
    WeatherCache.getInstance().createLocationCall(null, null).enqueue(new Callback<LocationPackage>() {
      @Override
      public void onResponse(Call<LocationPackage> call, Response<LocationPackage> response) {
        if (response.body() != null && response.body().getLocationInfo() != null) {
          LocationInfo.AreaBean areaBean = response.body().getLocationInfo().getArea();
          if (areaBean != null) {
            locateText.setText(areaBean.getDetail());
            CitySpHelper.saveLocalCity(areaBean.getDetail(), response.body().getLocationInfo().getCityCode());
          }
        } else {
          locateText.setText("获取失败");
        }
      }

      @Override
      public void onFailure(Call<LocationPackage> call, Throwable t) {
        locateText.setText("获取失败");
      }
    });
  }

  private void onCityClick(View itemView, int position) {
    // A position past the end of hotCities, or a tap before any list arrived, does nothing and
    // leaves the activity open.
    if (hotCities != null && position < hotCities.size()) {
      // The indexes line up because showHotCities appends one name per city, in list order.
      CitySpHelper.addCity(cityNames.get(position), hotCities.get(position).getCode());
      Intent intent = new Intent();
      LocationInfo locationInfo = new LocationInfo();
      locationInfo.setCityCode(hotCities.get(position).getCode());

      LocationInfo.AreaBean areaBean = new LocationInfo.AreaBean();
      // The city name travels in the area's country field, the same field CitySearchFragment reads
      // when saving a search result.
      areaBean.setCountry(hotCities.get(position).getName());
      locationInfo.setArea(areaBean);
      intent.putExtra("SEARCH_CITY", (Parcelable) locationInfo);
      // The result is set before finish so that the caller receives RESULT_OK with the SEARCH_CITY
      // extra.
      getActivity().setResult(Activity.RESULT_OK, intent);

      reportHotClick(cityNames.get(position));

      getActivity().finish();
    }
  }

  /**
   * Sends the citysec_hot_click event with the current page, the previous page and the tapped city
   * name as attr.
   */
  private void reportHotClick(String attr) {
    HashMap<String, String> statsMap = new HashMap<>();
    statsMap.put("curpage", StatHelper.getCurPage());
    statsMap.put("prepage", StatHelper.getPrePage());
    statsMap.put("attr", attr);
    StatHelper.onEvent("citysec_hot_click", statsMap);
  }

  /**
   * Requests the hot-city list from the network. Only a non-empty list is cached and shown; a
   * failure is ignored and leaves the grid as it was.
   */
  private void fetchHotCities() {
    WeatherCache.getInstance().fetchHotCityList().enqueue(new Callback<HotCityList>() {
      @Override
      public void onResponse(Call<HotCityList> call, Response<HotCityList> response) {
        HotCityList hotCityList = response.body();
        if (hotCityList != null && hotCityList.getCities() != null && hotCityList.getCities().size() > 0) {
          // Saving before showing refreshes the cache timestamp, so the next visit can skip the
          // network for a day.
          WeatherCache.saveHotCityList(hotCityList);
          showHotCities(hotCityList.getCities());
        }
      }

      @Override
      public void onFailure(Call<HotCityList> call, Throwable t) {

      }
    });
  }

  private void showHotCities(List<CityItem> cities) {
    // Returns without change if no list was given, or if the adapter or name list does not exist
    // yet.
    if (cityNames == null || cityAdapter == null || cities == null) {
      return;
    }
    // The whole list is kept for onCityClick, which needs each entry's code as well as the name
    // shown in the grid.
    hotCities = cities;
    for (CityItem item : cities) {
      cityNames.add(item.getName());
    }
    cityAdapter.notifyDataSetChanged();
  }
}
