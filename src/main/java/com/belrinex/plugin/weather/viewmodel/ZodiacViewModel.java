/*
 * Turns the zodiac-fortune data that WeatherCache publishes for a calendar date into a ZodiacInfo
 * for the UI. loadZodiac returns one long-lived LiveData and, on each call, moves a
 * forever-observer from the previous date's source to the new one. fillZodiac converts each value
 * that source emits. onCleared detaches the observer, which observeForever never removes on its
 * own.
 */
package com.belrinex.plugin.weather.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.homepage.calendar.CalendarManager;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.model.fortune.ZodiacFortuneHelper;
import com.belrinex.plugin.weather.model.zodiac.ZodiacInfo;
import com.belrinex.plugin.weather.model.calendar.ZodiacFortuneInfo;
import com.qihoo.common.log.Logger;

import java.util.Map;

public class ZodiacViewModel extends ViewModel {
  /**
   * Created lazily and returned by every loadZodiac call, so UI observers keep working across date
   * changes.
   */
  private MutableLiveData<ZodiacInfo> zodiacLive;
  private LiveData<ZodiacFortuneInfo> fortuneSource;
  /**
   * Stored once so that removeObserver receives the same instance; evaluating a new method
   * reference would not match it.
   */
  private final Observer<ZodiacFortuneInfo> fortuneObserver = this::fillZodiac;

  public LiveData<ZodiacInfo> loadZodiac(String calendarDate) {
    if (zodiacLive == null) {
      zodiacLive = new MutableLiveData<>();
    }

    // A null date falls back to the cached calendar summary and leaves CalendarManager alone;
    // otherwise the given date becomes its current date.
    if (calendarDate == null) {
      calendarDate = WeatherCache.getCalendarSummary();
    } else {
      CalendarManager.setDate(calendarDate);
    }

    // Detaching first stops emissions for an earlier date from overwriting the result for the new
    // one.
    if (fortuneSource != null) {
      fortuneSource.removeObserver(fortuneObserver);
    }
    fortuneSource = WeatherCache.getInstance().getZodiacFortuneLiveData(calendarDate);
    // observeForever is used because a ViewModel has no lifecycle owner, which is why removal is
    // handled by hand.
    fortuneSource.observeForever(fortuneObserver);

    return zodiacLive;
  }

  @Override
  protected void onCleared() {
    if (fortuneSource != null) {
      fortuneSource.removeObserver(fortuneObserver);
      fortuneSource = null;
    }
    super.onCleared();
  }

  private void fillZodiac(ZodiacFortuneInfo fortuneInfo) {
    if (fortuneInfo == null) {
      // A null fortune is passed on as null so observers can clear their display.
      zodiacLive.setValue(null);
    } else {
      try {
        ZodiacInfo zodiacInfo = new ZodiacInfo();
        zodiacInfo.day = fortuneInfo.getZodiac();

        // Every field below is read from this map by fixed keys; a missing key yields null.
        Map<String, Object> fortunePoorMap = ZodiacFortuneHelper.buildFortuneMap(fortuneInfo.getFortune());

        zodiacInfo.fortune = new ZodiacInfo.ZodiacProperty<>();
        // The casts throw ClassCastException if a map value has another type, which sends control
        // to the catch block.
        zodiacInfo.fortune.nameRes = (Integer) fortunePoorMap.get("FORTUNE_RES_ID");
        zodiacInfo.fortune.text = (Integer) fortunePoorMap.get("FORTUNE_RATING");
        ZodiacFortuneHelper.bindFortuneStyle(zodiacInfo.fortune);

        zodiacInfo.property = new ZodiacInfo.ZodiacProperty<>();
        zodiacInfo.property.nameRes = ResourceIds.string.zodiac_property;
        // Unlike the other two properties, the text here is derived from the zodiac day rather
        // than taken from the fortune map.
        zodiacInfo.property.text = ZodiacFortuneHelper.zodiacName(zodiacInfo.day);
        ZodiacFortuneHelper.bindFortuneStyle(zodiacInfo.property);

        zodiacInfo.extra = new ZodiacInfo.ZodiacProperty<>();
        zodiacInfo.extra.nameRes = (Integer) fortunePoorMap.get("EXTRA_RES_ID");
        zodiacInfo.extra.text = (String) fortunePoorMap.get("EXTRA_VALUE");
        ZodiacFortuneHelper.bindFortuneStyle(zodiacInfo.extra);

        zodiacInfo.content = (String) fortunePoorMap.get("FORTUNE_CONTENT");

        zodiacLive.setValue(zodiacInfo);
      } catch (Exception e) {
        // In debug builds a conversion error is rethrown; otherwise observers receive null.
        if (Logger.isDebugEnabled()) {
          throw new IllegalStateException(e);
        }
        zodiacLive.setValue(null);
      }
    }
  }
}
