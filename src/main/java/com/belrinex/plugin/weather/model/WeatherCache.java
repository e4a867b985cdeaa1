/*
 * Caches weather, hot-city and zodiac-fortune responses as Gson JSON files in the app cache
 * directory, and builds Retrofit calls to the weather API. Reads run in an AsyncTask and report
 * back through WeatherCallback, while writes run on the shared thread pool under a class-wide
 * lock. The cachePaths set holds the paths being written at that moment, so readCache returns null
 * and deleteCacheFile does nothing for a file in mid-write. getZodiacFortuneLiveData combines both
 * sides: it reads the cached fortune first, falls back to the network when the cache is missing or
 * not from today, and saves fresh results back to the file.
 */
package com.belrinex.plugin.weather.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.utils.LocationUtils.LocationCall;
import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.AsyncTask;
import com.belrinex.plugin.weather.api.WeatherApi;
import com.belrinex.plugin.weather.homepage.calendar.CalendarManager;
import com.belrinex.plugin.weather.model.calendar.CalendarDay;
import com.belrinex.plugin.weather.model.calendar.CalendarInfoPackage;
import com.belrinex.plugin.weather.model.calendar.ZodiacFortuneInfo;
import com.belrinex.plugin.weather.model.calendar.ZodiacFortuneInfoPackage;
import com.belrinex.plugin.weather.model.dialog.WeatherNoticeData;
import com.belrinex.plugin.weather.request.WeatherInfoRequest;
import com.qihoo.utils.AppContext;
import com.qihoo.utils.network.TelephonyUtils;
import com.gardetro.network2.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 天气相关网络接口及本地缓存
 */
public class WeatherCache {

    /**
     * Absolute paths that writeCacheSync is writing right now. Each path is added before the file
     * is opened and removed in its finally block. A concurrent set lets reader threads check it
     * without taking the write lock.
     */
    private static Set<String> cachePaths = new ConcurrentSkipListSet<>();

    private WeatherApi weatherApi;


    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile WeatherCache instance;


    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static WeatherCache getInstance() {
        if (instance == null) {
            synchronized (WeatherCache.class) {
                if(instance == null){
                    instance = new WeatherCache();
                }
            }
        }
        return instance;
    }
    private WeatherCache() {
        // Created once per singleton, so every fetch method below shares this API proxy.
        weatherApi = RetrofitClient.getRetrofit(false).create(WeatherApi.class);
    }

    /**
     * 获取指定城市的天气数据，无网络时使用本地请求
     * @param cityCode 城市编码
     */
    @NonNull
    public retrofit2.Call<WeatherInfoPackage> getWeatherInfo(@Nullable String cityCode) {
        // With no network, a WeatherInfoRequest for the same city code is returned instead of the
        // API call, so callers receive a Call either way.
        if (!TelephonyUtils.isNetworkAvailable(AppContext.getContext())) {
            return new WeatherInfoRequest(cityCode);
        }
        return weatherApi.getWeatherInfo(cityCode);
    }

    public static void loadWeatherInfo(@Nullable String city, WeatherCallback callback) {
        loadCacheAsync(weatherCacheFile(city), WeatherInfoPackage.class, callback);
    }

    public static void loadHotCityList(WeatherCallback callback) {
        loadCacheAsync(hotCityCacheFile(), HotCityList.class, callback);
    }

    public static File weatherCacheFile(@Nullable String city) {
        // A null city formats as "weatherinfo_null.cache", so every null-city save and load shares
        // one file.
        return new File(CleanPluginApplication.getAppContext().getCacheDir(), String.format(Locale.getDefault(), "weatherinfo_%s.cache", city));
    }

    public static File hotCityCacheFile() {
        return new File(CleanPluginApplication.getAppContext().getCacheDir(), "hot_city_list.cache");
    }

    public static File zodiacCacheFile(@NonNull String city) {
        return new File(CleanPluginApplication.getAppContext().getCacheDir(), String.format(Locale.getDefault(), "zodiac_fortune_info_%s.cache", city));
    }

    @Nullable
    public static WeatherInfoPackage readWeatherInfo(@Nullable String city) throws IOException {
        File file = weatherCacheFile(city);
        // readCache can return null for a file in mid-write, an empty file or a parse failure. The
        // instanceof test rejects null and any other package type.
        BaseCachePackage cachePackage = readCache(file, WeatherInfoPackage.class);
        if (cachePackage instanceof WeatherInfoPackage) {
            return (WeatherInfoPackage) cachePackage;
        } else {
            return null;
        }
    }

    @Nullable
    public static void loadZodiacFortune(@NonNull String city, WeatherCallback callback) {
        loadCacheAsync(zodiacCacheFile(city), ZodiacFortuneInfoPackage.class, callback);
    }

    public static void saveWeatherInfo(@Nullable String city, @NonNull WeatherInfoPackage wip) {
        writeCacheAsync(weatherCacheFile(city), wip);
    }

    public static void saveHotCityList(@NonNull HotCityList hotCityList) {
        writeCacheAsync(hotCityCacheFile(), hotCityList);
    }

    public static void saveZodiacFortuneInfo(@NonNull String city, @NonNull ZodiacFortuneInfoPackage zfip) {
        writeCacheAsync(zodiacCacheFile(city), zfip);
    }

    /**
     * doInBackground reads the file and onPostExecute delivers the result. Any exception,
     * including an IOException rethrown by readCache, becomes null, so callers only ever see
     * onFailure. With a null callback the result is dropped.
     */
    private static void loadCacheAsync(File file, Type type, WeatherCallback callback) {
        new AsyncTask<File, BaseCachePackage, BaseCachePackage>() {
            @Override
            protected BaseCachePackage doInBackground(File... files) {
                try {
                    return readCache(files[0], type);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(BaseCachePackage basePackage) {
                super.onPostExecute(basePackage);
                if (callback != null) {
                    if (basePackage != null) {
                        callback.onSuccess(basePackage);
                    } else {
                        callback.onFailure();
                    }
                }
            }
        }.execute(file);
    }

    public static void deleteCacheFile(File file) {
        try {
            // A file that is being written is left in place; the skipped deletion is not retried.
            if (cachePaths.contains(file.getAbsolutePath())) {
                return;
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static BaseCachePackage readCache(File file, Type type) throws IOException {
        RandomAccessFile raFile ;
        FileChannel inChannel = null;
        try {
            // Mode "rw" creates the file when it is missing. A new file has length 0, so the read
            // below returns no bytes and the method returns null.
            raFile = new RandomAccessFile(file, "rw");
            if (cachePaths.contains(file.getAbsolutePath())) {
                // Closed here because inChannel has not been obtained yet, and the finally block
                // only closes the channel, which in turn closes raFile.
                raFile.close();
                return null;
            }
            inChannel = raFile.getChannel();
            long fileSize = raFile.length();
            // A size of Integer.MAX_VALUE or more cannot fit in a byte array. The RuntimeException
            // thrown for it is caught by the Throwable branch, which returns null.
            if (fileSize < Integer.MAX_VALUE) {
                byte[] bytes = new byte[(int) fileSize];
                if (raFile.read(bytes) > 0) {
                    // Decodes with the platform default charset, matching the plain getBytes()
                    // used when writing.
                    String json = new String(bytes);

                    Gson gson = new Gson();
                    BaseCachePackage cachePackage = gson.fromJson(json, type);
                    // If Gson yields null (for example, for content that is only whitespace), this
                    // line throws a NullPointerException, which the Throwable branch turns into a
                    // null result.
                    cachePackage.setFromCache(true);
                    return cachePackage;
                }
            } else {
                throw new RuntimeException("File too big! Size="+fileSize);
            }
            return null;
        }catch (IOException e) {
            Log.e("PluginWeather", "Failed read cache!", e);
            // Only IOExceptions propagate. readWeatherInfo passes them on to its caller, while
            // loadCacheAsync swallows them.
            throw e;
        } catch (Throwable e) {
            // 非IO异常（如文件过大、解析失败）只记录日志并返回null
            Log.e("PluginWeather", "Failed read cache!", e);
            return null;
        }finally {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    public static void writeCacheAsync(File file, BaseCachePackage cachePackage) {
        if (cachePackage == null) {
            return;
        }

        // The serialization and file write happen on a pool thread, so this method returns
        // immediately; null packages are dropped before reaching it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> writeCacheSync(file, cachePackage));
    }

    /**
     * Synchronized on the class, so writes to any cache file run one at a time. Readers do not
     * take this lock and rely on cachePaths instead.
     */
    private static synchronized void writeCacheSync(File file, BaseCachePackage cachePackage) {
        FileChannel fileChannel = null;
        String filePath = file.getAbsolutePath();
        try {
            // Registered before FileOutputStream truncates the file, so concurrent reads see a
            // miss instead of partial JSON.
            cachePaths.add(filePath);
            FileOutputStream out = new FileOutputStream(file);
            fileChannel = out.getChannel();
            Gson gson = new Gson();
            // Mutates the caller's package so the stored JSON carries the write time.
            // getZodiacFortuneLiveData's isToday check uses that time.
            cachePackage.setLocalLastCacheTime(System.currentTimeMillis());
            out.write(gson.toJson(cachePackage).getBytes());
            out.flush();
            out.close();
        } catch (Throwable e) {
            Log.e("PluginWeather", "Failed create cache!", e);
        } finally {
            // Removed even on failure, so a failed write does not block reads and deletes of this
            // path for good.
            cachePaths.remove(filePath);
            if (fileChannel == null) {
                return;
            }
            try {
                fileChannel.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public retrofit2.Call<LocationPackage> createLocationCall(String ip, String mcc) {
        return new LocationCall(ip, mcc);
    }

    public retrofit2.Call<LocationPackage> fetchLocation(String lon, String lat) {
        return weatherApi.getLocation(lon, lat);
    }

    public retrofit2.Call<CityDetail> fetchCityDetail(String city) {
        return weatherApi.searchCity(city);
    }

    public retrofit2.Call<HotCityList> fetchHotCityList() {
        return weatherApi.getHotCity();
    }


    /**
     * 获取天气预报通知
     */
    @NonNull
    public retrofit2.Call<WeatherNoticeData> fetchWeatherNotice() {
        return weatherApi.getWeatherForecast();
    }

    public retrofit2.Call<BaseNetData> fetchBaseData(String city, int type) {
        return weatherApi.setLiveReportSwitch(city, type);
    }

    public retrofit2.Call<MultiWeatherInfo> fetchMultiWeather(String cityCodes) {
        return weatherApi.getWeatherInfoMulti(cityCodes);
    }

    public retrofit2.Call<ZodiacFortuneInfoPackage> fetchZodiacFortune(@Nullable String city) {
        return weatherApi.getZodiacInfo(city);
    }

    public retrofit2.Call<CalendarInfoPackage> fetchCalendarInfo(int year, int month) {
        // Passes a null day, so only year and month are sent.
        return fetchCalendarInfoByDate(year, month, null);
    }

    /**
     * Month and day are zero-padded to two digits: month 3 becomes "03", while 12 stays "12". Null
     * month or day is sent as null, but a null year becomes the string "null" through
     * String.valueOf(Object).
     */
    public retrofit2.Call<CalendarInfoPackage> fetchCalendarInfoByDate(@Nullable Integer year,
                                                                      @Nullable Integer month,
                                                                      @Nullable Integer day) {
        String y = String.valueOf(year);
        String m = null;
        String d = null;
        if (month != null) {
            m = String.valueOf(month);
            if (month < 10) {
                m = "0" + m;
            }
        }
        if (day != null) {
            d = String.valueOf(day);
            if (day < 10) {
                d = "0" + d;
            }
        }
        return weatherApi.getCalendarInfo(y, m, d);
    }

    /**
     * Per load, exactly one of these is called, unless the callback passed in is null.
     */
    public interface WeatherCallback {
        void onSuccess(@NonNull BaseCachePackage cachePackage);
        void onFailure();
    }

    /**
     * 获取星座运势：先读缓存，缓存不是今天的或为空时再从网络获取
     *
     * @param city 城市
     * @return LiveData<ZodiacFortuneInfo>
     */
    public LiveData<ZodiacFortuneInfo> getZodiacFortuneLiveData(String city) {
        MediatorLiveData<ZodiacFortuneInfo> result = new MediatorLiveData<>();
        loadZodiacFortune(city, new WeatherCallback() {
            @Override
            public void onSuccess(@NonNull BaseCachePackage cachePackage) {
                ZodiacFortuneInfo fortuneInfo = ((ZodiacFortuneInfoPackage) cachePackage).getZodiacFortuneInfo();
                // When the cache is from an earlier day or lacks fortune info, a network source is
                // attached. Any cached info is still emitted at once. Example: with info cached
                // yesterday, the old value shows now and the network result replaces it when it
                // arrives. A failed fetch emits null, replacing the cached value.
                if (!DateUtils.isToday(cachePackage.getLocalLastCacheTime()) || fortuneInfo == null) {
                    result.addSource(fetchZodiacFortuneLive(city), result::setValue);
                }
                if (fortuneInfo != null) {
                    result.setValue(fortuneInfo);
                }
            }

            @Override
            public void onFailure() {
                // A cache miss or read error goes straight to the network.
                result.addSource(fetchZodiacFortuneLive(city), result::setValue);
            }
        });
        return result;
    }

    private LiveData<ZodiacFortuneInfo> fetchZodiacFortuneLive(String city) {
        MutableLiveData<ZodiacFortuneInfo> live = new MutableLiveData<>();
        // The call runs asynchronously. A body with fortune info is saved, which stamps today's
        // time so the next call can use the cache, and is then emitted. Anything else, including a
        // transport failure, emits null.
        fetchZodiacFortune(city).enqueue(new Callback<ZodiacFortuneInfoPackage>() {
            @Override
            public void onResponse(retrofit2.Call<ZodiacFortuneInfoPackage> call, Response<ZodiacFortuneInfoPackage> response) {
                ZodiacFortuneInfoPackage zfip = response.body();
                if (zfip != null && zfip.getZodiacFortuneInfo() != null) {
                    saveZodiacFortuneInfo(city, zfip);
                    live.setValue(zfip.getZodiacFortuneInfo());
                } else {
                    live.setValue(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ZodiacFortuneInfoPackage> call, Throwable t) {
                live.setValue(null);
            }
        });
        return live;
    }

    /**
     * 获取日历摘要文字，没有最近的日历日时使用默认日历日
     */
    public static String getCalendarSummary() {

        // The closest calendar day takes priority. Otherwise the default day's summary is used,
        // with no null check on that day.
        CalendarDay closestCalendarDay = CalendarManager.getClosestDay();
        if (null != closestCalendarDay) {
            return closestCalendarDay.getSummary();
        }
        CalendarDay calendarDay = CalendarManager.getDefaultDay();

        String summary = calendarDay.getSummary();
        return summary;
    }
}
