/*
 * Lists city search results and returns the tapped one to the hosting activity. The host calls
 * searchCity with each query; it cancels any request still pending, so only the latest query fills
 * the list. A non-empty response rebuilds resultNames and searchResults from the same list, so
 * their indexes match. A tap uses that index to store the city with CitySpHelper, send a click
 * event, set the activity result and finish.
 */
package com.belrinex.plugin.weather.setting.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.ui.base.BaseFragment;
import com.belrinex.plugin.weather.model.CityDetail;
import com.belrinex.plugin.weather.model.LocationInfo;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.setting.city.adapter.CitySearchAdapter;
import com.qihoo.helper.StatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CitySearchFragment extends BaseFragment {

  /**
   * Holds one line per result, from each LocationInfo's toString. It is cleared and refilled in
   * place on every non-empty response before being handed to the adapter.
   */
  private List<String> resultNames = new ArrayList<>();
  /**
   * Null until the first non-empty response; afterwards it is replaced wholesale by each new
   * response.
   */
  private List<LocationInfo> searchResults;
  private RecyclerView searchGrid;
  private CitySearchAdapter searchAdapter;
  private CitySpHelper cityHelper = new CitySpHelper();
  private Call<CityDetail> searchCall;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(ResourceIds.layout.fragment_weather_city_locate_search, container, false);
  }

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
    searchGrid = view.findViewById(ResourceIds.id.city_search_rv);
    searchAdapter = new CitySearchAdapter(getActivity(), new CitySearchAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View itemView, int position) {

        // The size check keeps a stale position from indexing past the current results.
        if (searchResults != null && searchResults.size() > position) {
          LocationInfo.AreaBean areaBean = searchResults.get(position).getArea();
          if (areaBean != null) {
            // The city is stored only when the result has an area, but the result intent below is
            // sent either way.
            CitySpHelper.addCity(areaBean.getCountry(), searchResults.get(position).getCityCode());
          }

          saveSearchHistory(resultNames.get(position));

          Intent data = new Intent();
          data.putExtra("SEARCH_CITY", (Parcelable) searchResults.get(position));
          getActivity().setResult(Activity.RESULT_OK, data);
        }

        // Finish runs whether or not a result was set, so a tap that fails the guard closes the
        // screen with no result.
        getActivity().finish();
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    searchGrid.setLayoutManager(layoutManager);
    searchGrid.setAdapter(searchAdapter);
  }

  /**
   * Sends the citysec_search_click event with the current and previous page and the tapped result
   * text as attr.
   */
  private void saveSearchHistory(String attr) {
    HashMap<String, String> statsMap = new HashMap<>();
    statsMap.put("curpage", StatHelper.getCurPage());
    statsMap.put("prepage", StatHelper.getPrePage());
    statsMap.put("attr", attr);
    StatHelper.onEvent("citysec_search_click", statsMap);
  }

  public void searchCity(String key) {
    // Cancelling the pending call keeps a slow earlier response from overwriting the results of a
    // newer query.
    if (searchCall != null && !searchCall.isCanceled()) {
      searchCall.cancel();
    }
    searchCall = WeatherCache.getInstance().fetchCityDetail(key);
    searchCall.enqueue(new Callback<CityDetail>() {
      @Override
      public void onResponse(Call<CityDetail> call, Response<CityDetail> response) {
        CityDetail cityDetail = response.body();
        // Empty or failed responses leave the previous results on screen.
        if (cityDetail != null && cityDetail.getLocations() != null && cityDetail.getLocations().size() > 0) {
          resultNames.clear();

          for (LocationInfo location : cityDetail.getLocations()) {
            resultNames.add(location.toString());
          }

          searchResults = cityDetail.getLocations();
          // The adapter is null until onViewCreated, so a search made before then only fills the
          // lists.
          if (searchAdapter != null) {
            searchAdapter.setData(resultNames);
          }
        }
      }

      @Override
      public void onFailure(Call<CityDetail> call, Throwable t) {

      }
    });
  }
}
