/*
 * Static helpers that turn zodiac and fortune data into display values. bindFortuneStyle uses a
 * property's nameRes string resource id as a key and fills in a colour, a drawable and a
 * two-colour gradient from three lookup methods, which all branch on the same resource ids.
 * buildFortuneMap picks the strongest of three fortune scores and packs its rating, labels and
 * text into a map. zodiacName and formatDateRange build display strings from a CalendarDay.
 */
package com.belrinex.plugin.weather.model.fortune;

import android.support.v4.util.ArrayMap;

import com.qihoo.utils.RandomUtils;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds.Drawable2;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds.StringRes2;
import com.belrinex.plugin.weather.model.calendar.CalendarDay;
import com.belrinex.plugin.weather.model.calendar.ZodiacFortuneInfo;
import com.belrinex.plugin.weather.model.zodiac.ZodiacInfo;
import com.qihoo.utils.AppContext;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public interface ZodiacFortuneHelper {
    /**
     * Mutates and returns the same property instance. level gets the value from fortuneBgColor,
     * rating gets the drawable id from fortuneIcon, and colors gets the pair from gradientColors,
     * all keyed by nameRes.
     */
    static <T> ZodiacInfo.ZodiacProperty<T> bindFortuneStyle(ZodiacInfo.ZodiacProperty<T> property) {
        int fortuneType = property.nameRes;
        property.level = fortuneBgColor(fortuneType);
        property.rating = fortuneIcon(fortuneType);
        property.colors = gradientColors(fortuneType);
        return property;
    }


    /**
     * Returns a new two-element array. A type that matches no branch yields {0, 0}. Love and lucky
     * colour share one pair, and wealth and career share another.
     */
    static int[] gradientColors(int type) {
        int[] gradientColors = new int[2];
        if (type == StringRes2.calendar_fortune_item_aiqing || type == StringRes2.zodiac_lucky_color) {
            gradientColors[0] = 0xffffc9c2;
            gradientColors[1] = 0xfffff0ee;
        } else if (type == StringRes2.calendar_fortune_item_caifu || type == StringRes2.calendar_fortune_item_shiye) {
            gradientColors[0] = 0xfffff7e6;
            gradientColors[1] = 0xffffe79a;
        } else if (type == StringRes2.zodiac_property) {
            gradientColors[0] = 0xffd7c4ff;
            gradientColors[1] = 0xffefe6ff;
        } else if (type == StringRes2.zodiac_best_couple) {
            gradientColors[0] = 0xffd4deff;
            gradientColors[1] = 0xffe9f0ff;
        }
        return gradientColors;
    }


    /**
     * The final return covers calendar_fortune_item_aiqing as well as any unmatched type, so every
     * input gets a drawable.
     */
    static int fortuneIcon(int type) {
        if (type == StringRes2.calendar_fortune_item_caifu) {
            return Drawable2.img_fortune_wealth;
        } else if (type == StringRes2.calendar_fortune_item_shiye) {
            return Drawable2.img_fortune_career;
        } else if (type == StringRes2.zodiac_property) {
            return Drawable2.img_zodiac_property;
        } else if (type == StringRes2.zodiac_best_couple) {
            return Drawable2.img_zodiac_best_couple;
        } else if (type == StringRes2.zodiac_lucky_color) {
            return Drawable2.img_zodiac_lucky_color;
        }
        return Drawable2.img_fortune_love;
    }

    /**
     * Uses the same grouping as gradientColors. An unmatched type returns 0.
     */
    static int fortuneBgColor(int type) {
        if (type == StringRes2.calendar_fortune_item_aiqing || type == StringRes2.zodiac_lucky_color) {
            return 0xffe02108;
        } else if (type == StringRes2.calendar_fortune_item_caifu || type == StringRes2.calendar_fortune_item_shiye) {
            return 0xffcf8900;
        } else if (type == StringRes2.zodiac_property) {
            return 0xff8500ff;
        } else if (type == StringRes2.zodiac_best_couple) {
            return 0xff094ee6;
        }
        return 0;
    }

    /**
     * Sorts the twelve sign-name resources into four sets of three and picks the matching property
     * string, then appends a fixed suffix. If the sign matches no set, resId keeps its starting
     * value zodiac_name_aquarius, so the aquarius name string is used instead.
     */
    static String zodiacName(CalendarDay calendarDay) {
        int resId = StringRes2.zodiac_name_aquarius;
        if (calendarDay.getNameResId() == StringRes2.zodiac_name_aquarius
                || calendarDay.getNameResId() == StringRes2.zodiac_name_gemini
                || calendarDay.getNameResId() == StringRes2.zodiac_name_libra) {
            resId = StringRes2.zodiac_property_wind;
        } else if (calendarDay.getNameResId() == StringRes2.zodiac_name_pisces
                || calendarDay.getNameResId() == StringRes2.zodiac_name_cancer
                || calendarDay.getNameResId() == StringRes2.zodiac_name_scorpio) {
            resId = StringRes2.zodiac_property_water;
        } else if (calendarDay.getNameResId() == StringRes2.zodiac_name_aries
                || calendarDay.getNameResId() == StringRes2.zodiac_name_leo
                || calendarDay.getNameResId() == StringRes2.zodiac_name_sagittarius) {
            resId = StringRes2.zodiac_property_fire;
        } else if (calendarDay.getNameResId() == StringRes2.zodiac_name_taurus
                || calendarDay.getNameResId() == StringRes2.zodiac_name_virgo
                || calendarDay.getNameResId() == StringRes2.zodiac_name_capricorn) {
            resId = StringRes2.zodiac_property_dust;
        }
        return AppContext.getContext().getResources().getString(resId) + "象星座";
    }

    /**
     * Finds the index of the largest of love, cause and fortune score by comparing the current
     * best with each next entry, and breaks ties at random. Example: with love 4, cause 3 and
     * fortune 4, index 0 beats 3, then ties with index 2, and one of the two is kept at random.
     * The rating is then round(4 * 2) = 8.
     */
    static Map<String, Object> buildFortuneMap(ZodiacFortuneInfo.FortuneDetail fortune) {
        Map<String, Object> itemInfo = new ArrayMap<>(2);
        int bestPosition = 0;
        double[] fortuneArray = {fortune.getLove(),
                fortune.getCause(),
                fortune.getFortuneScore()};
        for (int i = 0; i < fortuneArray.length - 1; i++) {
            if (fortuneArray[bestPosition] == fortuneArray[i + 1]) {
                // equal scores: pick one of them at random
                if (RandomUtils.nextInt(2) % 2 != 1) {
                    bestPosition = i + 1;
                }
            } else if (fortuneArray[bestPosition] <= fortuneArray[i + 1]) {
                bestPosition = i + 1;
            }
        }
        // The chosen score is doubled and rounded half up to an int, so 3.5 becomes 7 and 2.25
        // becomes 5.
        itemInfo.put("FORTUNE_RATING", (int) Math.round(fortuneArray[bestPosition] * 2));
        // Each index maps to a fortune label, an extra label with its value, and the matching
        // text. Love pairs with couples, while cause and fortune score both pair with the lucky
        // colour. The FORTUNE_RES_ID values are the ids that bindFortuneStyle keys on.
        switch (bestPosition) {
            case 0:
                itemInfo.put("FORTUNE_RES_ID", StringRes2.calendar_fortune_item_aiqing);
                itemInfo.put("EXTRA_RES_ID", StringRes2.zodiac_best_couple);
                itemInfo.put("EXTRA_VALUE", fortune.getCouples());
                itemInfo.put("FORTUNE_CONTENT", fortune.getLoveContext());
                break;
            case 1:
                itemInfo.put("FORTUNE_RES_ID", StringRes2.calendar_fortune_item_shiye);
                itemInfo.put("EXTRA_RES_ID", StringRes2.zodiac_lucky_color);
                itemInfo.put("EXTRA_VALUE", fortune.getColour());
                itemInfo.put("FORTUNE_CONTENT", fortune.getCauseContext());
                break;
            case 2:
                itemInfo.put("FORTUNE_RES_ID", StringRes2.calendar_fortune_item_caifu);
                itemInfo.put("EXTRA_RES_ID", StringRes2.zodiac_lucky_color);
                itemInfo.put("EXTRA_VALUE", fortune.getColour());
                itemInfo.put("FORTUNE_CONTENT", fortune.getFortuneContext());
                break;
        }
        return itemInfo;
    }

    /**
     * formatString must take four integer arguments: start month, start day, end month, end day.
     * Calendar.MONTH counts from 0, hence the + 1. With format "%d.%d-%d.%d" and a range from 21
     * March to 19 April, the result is "3.21-4.19". The dates are read in the default time zone.
     */
    public static String formatDateRange(CalendarDay calendarDay, String formatString) {
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(calendarDay.getStartDate());
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(calendarDay.getEndDate());
        return String.format(Locale.getDefault(), formatString
                , beginCal.get(Calendar.MONTH) + 1
                , beginCal.get(Calendar.DAY_OF_MONTH)
                , endCal.get(Calendar.MONTH) + 1
                , endCal.get(Calendar.DAY_OF_MONTH));
    }
}
