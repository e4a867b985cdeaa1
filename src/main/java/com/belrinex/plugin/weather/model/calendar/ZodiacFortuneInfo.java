/*
 * Holds one zodiac sign's fortune as parsed from JSON by Gson: the sign's English name and a
 * nested FortuneDetail with numeric scores, a text for each score, a colour and a couples value.
 * The sign itself is not in the JSON. It is resolved lazily from the English name through
 * CalendarManager and cached in a field that is kept out of serialization.
 */
package com.belrinex.plugin.weather.model.calendar;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.belrinex.plugin.weather.homepage.calendar.CalendarManager;

import java.io.Serializable;

public class ZodiacFortuneInfo implements Serializable {
    @SerializedName("enName")
    private String enName;
    @SerializedName("info")
    private FortuneDetail fortune;
    /**
     * Transient, so both Java serialization and Gson parsing leave it out. After either one it
     * starts as null, and getZodiac rebuilds it.
     */
    private transient CalendarDay zodiac;

    @Nullable
    public CalendarDay getZodiac() {
        // Looked up on the first call and cached. If the lookup yields null, the field stays null
        // and the next call looks it up again.
        if (zodiac == null) {
            zodiac = CalendarManager.getZodiacByEnName(enName);
        }
        return zodiac;
    }

    @Nullable
    public FortuneDetail getFortune() {
        return fortune;
    }

    /**
     * Scores and texts come in matching pairs by JSON key, for example "love" with "love_context".
     * ZodiacFortuneHelper.buildFortuneMap picks the highest of the love, cause and fortune scores
     * and reads the text that goes with it.
     */
    public static class FortuneDetail implements Serializable {
        @SerializedName("multi")
        private double multi;
        @SerializedName("love")
        private double love;
        @SerializedName("cause")
        private double cause;
        /**
         * The JSON key "fortune" is stored here as fortuneScore.
         */
        @SerializedName("fortune")
        private double fortuneScore;

        @SerializedName("multi_context")
        private String multiContext;
        @SerializedName("love_context")
        private String loveContext;
        @SerializedName("cause_context")
        private String causeContext;
        @SerializedName("fortune_context")
        private String fortuneContext;

        @SerializedName("colour")
        private String colour;
        @SerializedName("couples")
        private String couples;

        public double getMulti() {
            return multi;
        }

        public double getLove() {
            return love;
        }

        public double getCause() {
            return cause;
        }

        public double getFortuneScore() {
            return fortuneScore;
        }

        public String getMultiContext() {
            return multiContext;
        }

        public String getLoveContext() {
            return loveContext;
        }

        public String getCauseContext() {
            return causeContext;
        }

        public String getFortuneContext() {
            return fortuneContext;
        }

        public String getColour() {
            return colour;
        }

        public String getCouples() {
            return couples;
        }
    }
}
