/*
 * Wraps a one-shot, high-accuracy AMap location lookup in a lazily built singleton and exposes it
 * as a Retrofit Call that yields a LocationPackage. requestLocation queues callbacks in a shared
 * static list and starts a lookup only when the list is empty, so overlapping requests share one
 * fix; the listener drains the list when the fix arrives. LocationCall.enqueue turns the fix into
 * a city record through WeatherCache. It tries the district name first and, if that request fails,
 * the city name. Whenever resolution does not succeed, it falls back to a coordinate lookup with
 * its own latitude and longitude.
 */
package com.belrinex.cleanmaster.plugin.clean.utils;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.plugin.weather.model.CityDetail;
import com.belrinex.plugin.weather.model.LocationInfo;
import com.belrinex.plugin.weather.model.LocationPackage;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.qihoo.common.log.Logger2;
import com.qihoo.utils.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationUtils {
    AMapLocationClient client;
    LocationChangeListener listener;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully initialised instance.
     */
    static volatile LocationUtils instance;
    /**
     * Static and created in initClient, so it exists only after getInstance has run; an empty list
     * means no lookup is in flight.
     */
    static List<LocationCallback> pendingCallbacks ;



    public static LocationUtils getInstance(){
        if(instance == null){
            synchronized (LocationUtils.class){
                if(instance == null){
                    // The client is configured before the instance is assigned, so no thread sees
                    // an instance without a client.
                    LocationUtils created = new LocationUtils();
                    created.initClient();
                    instance = created;
                }
            }
        }
        return instance;
    }

    private void initClient(){
        client = new AMapLocationClient(AppContext.get());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        // The network timeout is 30 seconds; cached fixes are off and each start yields a single
        // fix, which ends the lookup.
        locationOption.setHttpTimeOut(30000);
        locationOption.setLocationCacheEnable(false);
        locationOption.setOnceLocation(true);
        client.setLocationOption(locationOption);
        pendingCallbacks = new ArrayList<>();
    }

    public void requestLocation(LocationCallback callback){
        // Only the first pending request starts a new location lookup
        if(pendingCallbacks.size() == 0){
            // A fresh listener is set for each lookup; it keeps no state of its own and reads the
            // static queue.
            listener = new LocationChangeListener();
            client.setLocationListener(listener);
            client.startLocation();
        }
        // Callbacks queued while a lookup is running receive the same fix as the one that started
        // it.
        pendingCallbacks.add(callback);
    }

    public interface LocationCallback{
        void onLocationReceived(AMapLocation location);
        void onLocationError(int code,String errorMsg);
    }

    /**
     * Lets the location flow be enqueued like a Retrofit network call. Only enqueue does work; the
     * other Call methods return fixed values.
     */
    public static class LocationCall implements Call<LocationPackage> {

        public String latitude;
        public String longitude;

        public LocationCall(String latitude,String longitude){
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public Response<LocationPackage> execute() throws IOException {
            // Synchronous use is refused; execute always throws.
            throw new IOException("execute 不支持这种方式");
        }

        @Override
        public void enqueue(Callback<LocationPackage> callback) {
            LocationUtils.getInstance().requestLocation(new LocationCallback() {
                @Override
                public void onLocationReceived(AMapLocation location) {
                    // The street is stored under SP_LOCATION_DETAIL when present, then resolution
                    // starts at district level.
                    String locationDetail = location.getStreet();
                    if(!TextUtils.isEmpty(locationDetail)){
                        PrefsUtil.putPref(CleanPluginApplication.getAppContext(),"SP_LOCATION_DETAIL",locationDetail);
                    }
                    resolveAddress(location,1,callback);
                }

                @Override
                public void onLocationError(int code, String errorMsg) {
                    // Location errors go straight to the coordinate fallback, so the caller still
                    // gets exactly one response or failure from WeatherCache.
                    deliverFailure(callback);
                }
            });
        }

        /**
         * Level 1 queries by district, level 2 by city; any other level leaves area empty and
         * falls back.
         */
        private void resolveAddress(AMapLocation location, int level, Callback<LocationPackage> callback) {
            if(location == null){
                deliverFailure(callback);
                return;
            }
            String area = "";
            if(level == 1){
                area = location.getDistrict();
            }else if(level == 2 ){
                area = location.getCity();
                // replace removes every 市, not only a trailing one, so 杭州市 is queried as 杭州.
                if(area != null && area.contains("市")){
                    area = area.replace("市","");
                }
            }

            if(TextUtils.isEmpty(area)){
                deliverFailure(callback);
                return;
            }

            WeatherCache.getInstance().fetchCityDetail(area).enqueue(new Callback<CityDetail>() {
                @Override
                public void onResponse(Call<CityDetail> call, Response<CityDetail> response) {
                    CityDetail cityDetail = response.body();
                    boolean resolved = false;

                    // A record matches only if the fix's province, city and district start with
                    // the record's province, town and country. The first match wins and takes the
                    // street as its detail.
                    if(cityDetail != null && cityDetail.getLocations() != null && cityDetail.getLocations().size() > 0){
                        String province = location.getProvince();
                        String city = location.getCity();
                        String country = location.getDistrict();
                        String detail = location.getStreet();

                        for(LocationInfo info : cityDetail.getLocations()){
                            if(info.getArea() == null){
                                continue;
                            }
                            // If the fix lacks any of these parts, no record can match and the
                            // request ends in the fallback.
                            if(province == null || city == null || country == null){
                                continue;
                            }
                            if(province.startsWith(info.getArea().getProvince()) && city.startsWith(info.getArea().getTown()) && country.startsWith(info.getArea().getCountry())){
                                info.getArea().setDetail(detail);
                                LocationPackage locationPackage = new LocationPackage();
                                locationPackage.locationInfo = info;
                                Response<LocationPackage> response_2 = Response.success(locationPackage);
                                callback.onResponse(LocationCall.this,response_2);
                                resolved = true;
                                break ;
                            }
                        }
                    }

                    // An empty or unmatched response falls back to coordinates directly; the
                    // city-name retry happens only when the request itself fails.
                    if(!resolved){
                        deliverFailure(callback);
                    }

                }

                @Override
                public void onFailure(Call<CityDetail> call, Throwable t) {
                    // Retry with the city name before falling back to coordinates
                    if(level == 1){
                        resolveAddress(location,2,callback);
                    }else{
                        deliverFailure(callback);
                    }
                    return;
                }
            });

        }

        /**
         * Passes the caller's callback to WeatherCache's coordinate lookup, so the final result
         * and any error come from that call.
         */
        private void deliverFailure(Callback<LocationPackage> callback) {
            WeatherCache.getInstance().fetchLocation(latitude,longitude).enqueue(callback);
        }

        /**
         * Cancel has no effect, both state queries always return false, and request and clone
         * return null.
         */
        @Override
        public void cancel() {

        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public boolean isExecuted() {
            return false;
        }

        @Override
        public Request request() {
            return null;
        }

        @Override
        public Call<LocationPackage> clone() {
            return null;
        }
    }

    /**
     * Delivers one fix to each queued callback in arrival order and removes each after its call. A
     * null fix reports code 0; a nonzero SDK error code passes through with its message.
     */
    private static class LocationChangeListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if(Logger2.isDebug()){
                Log.d("LocationUtils","onLocationChanged " + (aMapLocation == null ? null : aMapLocation.toStr()));
            }
            // Loops until the list is empty rather than over a snapshot, so callbacks added during
            // delivery also get this fix.
            while(pendingCallbacks.size() != 0){
                LocationCallback callback = pendingCallbacks.get(0);
                if(aMapLocation == null){
                    callback.onLocationError(0,"位置信息获取为空");
                }else if(aMapLocation.getErrorCode() != 0){
                    callback.onLocationError(aMapLocation.getErrorCode(),aMapLocation.getErrorInfo());
                }else{
                    callback.onLocationReceived(aMapLocation);
                }

                pendingCallbacks.remove(callback);
            }
        }
    }
}
