/*
 * Collects weather, location, air quality and the lunar date into one shared Bundle, then pushes
 * it to a separate notification service through a bound IPC interface. startNotification registers
 * the launcher receiver and, if the preference allows, starts and binds that service with the
 * singleton as the connection. Once connected, the class subscribes to EventBus, applies cached
 * weather, fetches fresh data, and schedules the same fetch every hour. Each update writes keys
 * under the bundle's lock and queues run on a single-thread executor, which sends the bundle while
 * holding that lock. Disconnecting clears the binder and unsubscribes.
 */
package com.belrinex.cleanmaster.plugin.clean.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ipc.INotificationUpdater;
import com.belrinex.cleanmaster.plugin.clean.utils.LocationUtils;
import com.belrinex.plugin.weather.event.CityChangeEvent;
import com.belrinex.plugin.weather.model.BaseCachePackage;
import com.belrinex.plugin.weather.model.LocationInfo;
import com.belrinex.plugin.weather.model.LocationPackage;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.model.WeatherInfo;
import com.belrinex.plugin.weather.model.WeatherInfoPackage;
import com.belrinex.plugin.weather.model.calendar.CalendarInfo;
import com.belrinex.plugin.weather.model.calendar.CalendarInfoPackage;
import com.belrinex.plugin.weather.setting.city.CitySpHelper;
import com.qihoo.utils.AppContext;

import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherNotificationService implements ServiceConnection, Runnable {

    /**
     * The holder class creates the singleton lazily, and class loading makes that creation
     * thread-safe.
     */
    static class InstanceHolder {
        static final WeatherNotificationService INSTANCE = new WeatherNotificationService();
    }

    public static void startNotification() {
        try {
            Context appContext = CleanPluginApplication.getAppContext();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.belrinex.weather.action.LAUNCHER");
            // The receiver is registered before the preference check, so launcher clicks are
            // handled even when the persistent notification is turned off; each call registers a
            // new receiver.
            appContext.registerReceiver(new LauncherActionReceiver(), intentFilter);

            // A missing preference counts as true, so the notification is on by default.
            if (!(Boolean) PrefsUtil.getPref(appContext, "SP_LONG_NOTICATION", Boolean.valueOf(true))) {
                return;
            }
            Intent intent = new Intent("com.belrinex.weather.action.PERSISTENT_NOTIFICATION");
            intent.setPackage(appContext.getPackageName());
            // From API 26, a service started from the background has to be started as a foreground
            // service.
            if (Build.VERSION.SDK_INT >= 26) {
                appContext.startForegroundService(intent);
            } else {
                appContext.startService(intent);
            }
            // Flag 1 is BIND_AUTO_CREATE. The singleton receives onServiceConnected and
            // onServiceDisconnected.
            appContext.bindService(intent, getInstance(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static WeatherNotificationService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private WeatherNotificationService() {}

    /**
     * One worker thread sends pushes one at a time, in the order they were queued.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Bundle bundle = new Bundle();
    /**
     * Null before the connection and after a disconnect. run skips the push while it is null.
     */
    private INotificationUpdater service;

    private final SimpleTarget<Bitmap> iconTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            applyIcon(resource, transition);
        }

        public void applyIcon(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            // A recycled bitmap is not stored, but the notification is still refreshed with the
            // other bundle values.
            if (!bitmap.isRecycled()) {
                synchronized (bundle) {
                    bundle.putParcelable("ICON_WEATHER", bitmap);
                }
            }
            updateNotification();
        }
    };

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            service = INotificationUpdater.Stub.asInterface(binder);
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            // The binder is stored first, so the pushes caused by the cached and fresh data can
            // reach the service.
            schedulePeriodicWork();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void schedulePeriodicWork() {
        loadCachedWeather();
        // The interval of 3600000 ms is one hour. Each run repeats the calendar, location and
        // weather fetch.
        com.belrinex.plugin.weather.workmanager.TaskScheduler.getInstance().register(new com.belrinex.plugin.weather.workmanager.Task()
                .setName("NotificationWorker")
                .setInterval(3600000L)
                .setRepeat(true)
                .setAction(this::fetchLocationAndWeather));
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN_ORDERED
    )
    public void onEventMainThread(Object eventObj) {
        if (eventObj instanceof CityChangeEvent) {
            CityChangeEvent event = (CityChangeEvent) eventObj;
            // Events posted by this class itself are skipped.
            if (event.sourceClass != WeatherNotificationService.class && event.weatherInfo != null) {
                CitySpHelper.SpCityBean mLocalCity = CitySpHelper.getLocalCity();
                // Weather from another sender's event is applied only when a saved local city with
                // a name exists. Its name replaces LOCATION.
                if (mLocalCity != null && !TextUtils.isEmpty(mLocalCity.getName())) {
                    synchronized (bundle) {
                        bundle.putString("LOCATION", mLocalCity.getName());
                    }
                    updateWeatherBundle(event.weatherInfo);
                }
            }
        }
    }

    private void loadCachedWeather() {
        try {
            CitySpHelper.SpCityBean mLocalCity = CitySpHelper.getLocalCity();
            if (mLocalCity != null) {
                String cityCode = mLocalCity.getCityCode();
                if (mLocalCity.getName() != null) {
                    synchronized (bundle) {
                        bundle.putString("LOCATION", mLocalCity.getName());
                    }
                }
                // The cache is read only if a cache file for the city code exists.
                if (WeatherCache.weatherCacheFile(cityCode).exists()) {
                    WeatherCache.loadWeatherInfo(cityCode, new WeatherCache.WeatherCallback() {
                        @Override
                        public void onSuccess(@NonNull BaseCachePackage cachePackage) {
                            synchronized (bundle) {
                                // Cached weather is applied only while no WEATHER_INFO key is set,
                                // so it cannot overwrite a newer network result.
                                // updateWeatherBundle takes the same lock again, which Java allows
                                // because the lock is reentrant.
                                if (cachePackage instanceof WeatherInfoPackage && !bundle.containsKey("WEATHER_INFO") && ((WeatherInfoPackage) cachePackage).getWeatherInfo() != null) {
                                    Calendar.getInstance();
                                    updateWeatherBundle(((WeatherInfoPackage) cachePackage).getWeatherInfo());
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }
        } catch (Exception unused) {
        } finally {
            // The network fetch runs in the finally block, so it still happens when there is no
            // local city or when reading the cache throws.
            fetchLocationAndWeather();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the binder makes later runs of run skip the push.
        service = null;
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void fetchCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so March gives 2 and is sent as 3.
        WeatherCache.getInstance().fetchCalendarInfoByDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)).enqueue(new Callback<CalendarInfoPackage>() {
            @Override
            public void onResponse(Call<CalendarInfoPackage> call, Response<CalendarInfoPackage> response) {
                CalendarInfoPackage calendarPackage = response.body();
                if (calendarPackage == null || calendarPackage.getCalendarInfo() == null) {
                    return;
                }

                CalendarInfo.CurrentBean current = calendarPackage.getCalendarInfo().getCurrent();
                if (current != null) {
                    updateChineseEar(current.getLunarDate());
                }
            }

            @Override
            public void onFailure(Call<CalendarInfoPackage> call, Throwable t) {
            }
        });
    }

    private void fetchLocationAndWeather() {
        fetchCalendar();
        // A successful location fix always overwrites LOCATION with the city and district joined
        // with no separator, and then refreshes the notification.
        LocationUtils.getInstance().requestLocation(new LocationUtils.LocationCallback() {
            @Override
            public void onLocationReceived(AMapLocation location) {
                synchronized (bundle) {
                    bundle.putString("LOCATION", location.getCity() + location.getDistrict());
                }
                updateNotification();
            }

            @Override
            public void onLocationError(int errorCode, String errorInfo) {
            }
        });

        CitySpHelper.SpCityBean mLocalCity = CitySpHelper.getLocalCity();
        if (mLocalCity != null && !TextUtils.isEmpty(mLocalCity.getName())) {
            synchronized (bundle) {
                // The saved city name only fills an empty LOCATION, so a label already set, for
                // example from a location fix that came first, is kept.
                if (bundle.getString("LOCATION") == null) {
                    bundle.putString("LOCATION", mLocalCity.getName());
                }
            }
            fetchWeather(mLocalCity.getCityCode());
        } else {
            // With no saved city, the server is asked for a location. Its country becomes the
            // label only if none is set, and weather is then fetched for the city code it returns.
            WeatherCache.getInstance().createLocationCall("", "").enqueue(new Callback<LocationPackage>() {
                @Override
                public void onResponse(Call<LocationPackage> call, Response<LocationPackage> response) {
                    LocationPackage locationPackage = response.body();
                    if (locationPackage == null) {
                        return;
                    }
                    LocationInfo location = locationPackage.getLocationInfo();
                    if (location == null) {
                        return;
                    }
                    LocationInfo.AreaBean area = location.getArea();
                    if (area == null) {
                        return;
                    }
                    synchronized (bundle) {
                        if (WeatherNotificationService.this.bundle.getString("LOCATION") == null) {
                            bundle.putString("LOCATION", area.getCountry());
                        }
                    }
                    fetchWeather(location.getCityCode());
                }

                @Override
                public void onFailure(Call<LocationPackage> call, Throwable t) {
                    StatsReporter.reportNoWeather("noweather", "noti_location_fail");
                }
            });
        }
    }

    private void fetchWeather(String cityCode) {
        WeatherCache.getInstance().getWeatherInfo(cityCode).enqueue(new Callback<WeatherInfoPackage>() {
            @Override
            public void onResponse(Call<WeatherInfoPackage> call, Response<WeatherInfoPackage> response) {
                WeatherInfoPackage weatherPackage = response.body();
                if (weatherPackage == null) {
                    return;
                }
                WeatherInfo weatherInfo = weatherPackage.getWeatherInfo();
                if (weatherInfo == null) {
                    return;
                }
                // Other subscribers receive the fresh weather. This class's own subscriber skips
                // the event because it carries this class as its source.
                org.greenrobot.eventbus.EventBus.getDefault().post(new CityChangeEvent(WeatherNotificationService.class, cityCode, weatherPackage.getWeatherInfo()));
                updateWeatherBundle(weatherInfo);
            }

            @Override
            public void onFailure(Call<WeatherInfoPackage> call, Throwable t) {
                StatsReporter.reportNoWeather("noweather", "noti_weather_fail");
            }
        });
    }

    private void updateNotification() {
        executor.execute(this);
    }

    public void updateWeatherBundle(@NonNull WeatherInfo weatherInfo) {
        WeatherInfo.Real real = weatherInfo.getReal();
        synchronized (bundle) {
            if (real != null) {
                // The icon loads asynchronously. When it is ready, iconTarget stores it and causes
                // a second push.
                Glide.with(AppContext.getContext()).asBitmap().load(real.getIcon()).into(iconTarget);
                if (real.getNotifyIcon() != null) {
                    bundle.putString("BIG_ICON_BACKGROUND_WEATHER", real.getNotifyIcon().getBigIcon());
                    bundle.putString("SMALL_ICON_BACKGROUND_WEATHER", real.getNotifyIcon().getSmallIcon());
                    bundle.putString("BACKGROUND_COLOR", real.getNotifyIcon().getColor());
                }
                bundle.putString("WEATHER_INFO", real.getWeatherName());
                // The temperature and each value in the range are stored with the symbol appended.
                // The night value is the low and the day value is the high.
                bundle.putString("CURRENT_TEMPERATURE", real.getTemperature() + real.getSymbol());
                if (real.getTemperatureRange() != null) {
                    bundle.putString("LOW_TEMPERATURE", real.getTemperatureRange().getNight() + real.getSymbol());
                    bundle.putString("HIGH_TEMPERATURE", real.getTemperatureRange().getDay() + real.getSymbol());
                }
            }
            WeatherInfo.Air air = weatherInfo.getAir();
            if (air != null) {
                bundle.putString("AIR_QUALITY", air.getTip());
            }
        }
        // A push is queued even when there is no real-time or air data and nothing in the bundle
        // changed.
        updateNotification();
    }

    public void updateChineseEar(@NonNull String str) {
        synchronized (bundle) {
            bundle.putString("CHINESE_EAR", str);
        }
        updateNotification();
    }

    // Pushes the collected bundle to the notification service process.
    @Override
    public void run() {
        // Reading the field once keeps a disconnect between the null check and the call from
        // causing a null dereference.
        INotificationUpdater service = this.service;
        if (service != null) {
            // Holding the lock during the IPC call stops any writer from changing the bundle while
            // it is sent.
            synchronized (bundle) {
                try {
                    service.updateNotification(bundle);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
        }
    }
}
