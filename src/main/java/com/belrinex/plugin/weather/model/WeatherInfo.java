/*
 * Gson-mapped weather data that Android can also pass between components as a Parcelable. It holds
 * current conditions (Real), an air summary, and lists of daily, two-day and hourly entries. The
 * getters for Real, the two-day list and the hourly list copy Real's temperature symbol into
 * nested objects the first time they find Real present; transient flags record that so the copy is
 * not repeated. The hourly getter overwrites each hour's own parsed symbol in that copy. Every
 * nested class writes its fields to a Parcel in a fixed order, and its Parcel constructor reads
 * them back in that same order, so the two must be changed together.
 */
package com.belrinex.plugin.weather.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level weather payload; any section may be absent from the JSON, so each field and getter is
 * nullable and callers must check before use.
 */
public class WeatherInfo implements Parcelable {
    /**
     * Air summary, parceled as a nested Parcelable.
     */
    @Nullable
    @SerializedName("air")
    private Air air;
    /**
     * Current conditions; its symbol is the source copied into the forecast and hourly entries by
     * the getters below.
     */
    @Nullable
    @SerializedName("real")
    private Real real;
    /**
     * Daily forecast entries, read from the JSON key "recent".
     */
    @Nullable
    @SerializedName("recent")
    private List<Recent> recentList;
    /**
     * Two-day entries; each carries its own TemperatureRange whose symbol is filled from Real.
     */
    @Nullable
    @SerializedName("recent2days")
    private List<Recent2Days> recent2DaysList;
    /**
     * Hourly entries; each one's symbol is replaced with Real's symbol on first access through
     * getRecentHourList.
     */
    @Nullable
    @SerializedName("recentHour")
    private List<RecentHour> recentHourList;

    /**
     * Gson skips transient fields, and writeToParcel does not write these flags, so a copy rebuilt
     * from a Parcel starts with all four false and redoes the symbol copies on first access.
     */
    private transient boolean preProcessReal = false;
    private transient boolean preProcessRecentList = false;
    private transient boolean preProcessRecent2Days = false;
    private transient boolean preProcessRecentHours = false;

    /**
     * No-arg constructor that Gson can use; fields stay null until the JSON fills them.
     */
    public WeatherInfo() {
    }

    @Nullable
    public Air getAir() {
        return air;
    }

    /**
     * Real weather info; copies the temperature symbol into its temperature range once.
     */
    @Nullable
    public Real getReal() {
        // The flag is set only when both Real and its temperature range exist; if either is
        // missing the check simply repeats on every call, which costs three comparisons.
        if (!preProcessReal && real != null && real.temperatureRange != null) {
            // Overwrites whatever the range got from its own "symbol" key; for example a Real with
            // symbol "C" and a range with null symbol leaves the range holding "C".
            real.temperatureRange.temperatureSymbol = real.getSymbol();
            preProcessReal = true;
        }
        return real;
    }

    @Nullable
    public List<Recent> getRecentList() {
        // Calling getReal here also runs its one-time copy as a side effect; the flag is set only
        // when both the list and Real are present, so a null Real leaves it false and the check
        // runs again next time.
        if (!preProcessRecentList && recentList != null && getReal() != null) {
            for (Recent recent : recentList) {

            }
            preProcessRecentList = true;
        }
        return recentList;
    }

    /**
     * Recent 2 days weather; copies the temperature symbol from the real weather once.
     */
    @Nullable
    public List<Recent2Days> getRecent2DaysList() {
        // Same guard as the other list getters: nothing is marked processed until both the list
        // and Real exist, so the copy cannot be skipped just because it was called too early.
        if (!preProcessRecent2Days && recent2DaysList != null && getReal() != null) {

            // Walks every entry in list order; no entry is added or removed.
            for (Recent2Days recent2Days : recent2DaysList) {
                // Entries whose JSON had no temperature_range are left alone; because the flag is
                // set after the loop, they are not checked again later.
                if (recent2Days.temperatureRange != null){
                    // getReal returns the same object on each iteration once it has been
                    // processed; if Real's symbol is null, the range's symbol becomes null too.
                    recent2Days.temperatureRange.temperatureSymbol = getReal().getSymbol();
                }
            }
            preProcessRecent2Days = true;
        }
        return recent2DaysList;
    }

    /**
     * Hourly weather; copies the temperature symbol from the real weather once.
     */
    @Nullable
    public List<RecentHour> getRecentHourList() {
        // Needs Real to be non-null as well as the list, so hourly symbols are never set from a
        // missing source.
        if (!preProcessRecentHours && recentHourList != null && getReal() != null) {
            for (RecentHour recentHour : recentHourList) {
                // Replaces the symbol each hour parsed from its own JSON, so after the first call
                // every hour shows Real's symbol.
                recentHour.symbol = getReal().getSymbol();
            }
            preProcessRecentHours = true;
        }
        return recentHourList;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: air, real, then the three
     * lists; reordering either side corrupts every later field.
     */
    protected WeatherInfo(Parcel in) {
        air = in.readParcelable(Air.class.getClassLoader());
        real = in.readParcelable(Real.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so absent lists stay
        // null across the Parcel.
        recentList = in.createTypedArrayList(Recent.CREATOR);
        recent2DaysList = in.createTypedArrayList(Recent2Days.CREATOR);
        recentHourList = in.createTypedArrayList(RecentHour.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the data (or a null marker),
        // which readParcelable resolves with the given class loader.
        dest.writeParcelable(this.air, flags);
        dest.writeParcelable(this.real, flags);
        // writeTypedList writes a length prefix, -1 for a null list, then each element through its
        // own writeToParcel.
        dest.writeTypedList(this.recentList);
        dest.writeTypedList(this.recent2DaysList);
        dest.writeTypedList(this.recentHourList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are held.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray exists
     * for typed array creation.
     */
    public static final Creator<WeatherInfo> CREATOR = new Creator<WeatherInfo>() {
        @Override
        public WeatherInfo createFromParcel(Parcel source) {
            return new WeatherInfo(source);
        }

        @Override
        public WeatherInfo[] newArray(int size) {
            return new WeatherInfo[size];
        }
    };

    /**
     * Air summary with tip, icon and pm strings, all parceled as plain strings in declaration
     * order.
     */
    public static class Air implements Parcelable {
        @SerializedName("tip")
        private String tip;
        @SerializedName("icon")
        private String icon;
        @SerializedName("pm")
        private String pm;

        public String getTip() {
            return tip;
        }

        public String getIcon() {
            return icon;
        }

        public String getPm() {
            return pm;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order tip, icon, pm must match the read order in the Parcel constructor below.
            dest.writeString(this.tip);
            dest.writeString(this.icon);
            dest.writeString(this.pm);
        }

        public Air() {
        }

        /**
         * Reads back tip, icon, pm; a null string written earlier comes back as null.
         */
        protected Air(Parcel in) {
            this.tip = in.readString();
            this.icon = in.readString();
            this.pm = in.readString();
        }

        public static final Creator<Air> CREATOR = new Creator<Air>() {
            @Override
            public Air createFromParcel(Parcel source) {
                return new Air(source);
            }

            @Override
            public Air[] newArray(int size) {
                return new Air[size];
            }
        };
    }

    /**
     * Current conditions; temperatureRange and symbol are the two fields WeatherInfo uses to
     * propagate the symbol.
     */
    public static class Real implements Parcelable {
        @SerializedName("date")
        private Date1 date1;
        @SerializedName("weather_name")
        private String weatherName;
        @SerializedName("icon")
        private String icon;
        @SerializedName("tip")
        private String tip;
        @SerializedName("bg_img")
        private String bgImage;
        @SerializedName("temperature_range")
        private TemperatureRange temperatureRange;
        @SerializedName("temperature")
        private String temperature;
        @SerializedName("wind_name")
        private String windName;
        @SerializedName("wind_power_name")
        private String windPowerName;
        @SerializedName("humidity")
        private String humidity;
        /**
         * Source value that WeatherInfo copies into this object's range, the two-day ranges and
         * every hourly entry.
         */
        @SerializedName("symbol")
        private String symbol;
        @SerializedName("notity_icon")
        private NotifyIcon notifyIcon;

        public NotifyIcon getNotifyIcon() {
            return notifyIcon;
        }

        public Date1 getDate1() {
            return date1;
        }

        public String getWeatherName() {
            return weatherName;
        }

        public String getIcon() {
            return icon;
        }

        public String getTip() {
            return tip;
        }

        public String getBgImage() {
            return bgImage;
        }

        public TemperatureRange getTemperatureRange() {
            return temperatureRange;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWindName() {
            return windName;
        }

        public String getWindPowerName() {
            return windPowerName;
        }

        public String getHumidity() {
            return humidity;
        }

        /**
         * Read through getReal by the list getters, so a null here propagates as null into those
         * entries.
         */
        public String getSymbol() {
            return symbol;
        }

        public Real() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order, with bgImage ahead of tip and not in declaration
            // order; the Parcel constructor reads in the same order, so keep the two lists aligned
            // rather than matching the field order.
            dest.writeParcelable(this.date1, flags);
            dest.writeString(this.weatherName);
            dest.writeString(this.icon);
            dest.writeString(this.bgImage);
            dest.writeString(this.tip);
            // Nested Parcelables are written through writeParcelable, so a null range or date
            // survives the round trip as null.
            dest.writeParcelable(this.temperatureRange, flags);
            dest.writeString(this.temperature);
            dest.writeString(this.windName);
            dest.writeString(this.windPowerName);
            dest.writeString(this.humidity);
            dest.writeString(this.symbol);
            dest.writeParcelable(this.notifyIcon, flags);
        }

        /**
         * Mirrors writeToParcel field by field; date1, temperatureRange and notifyIcon use their
         * own class loaders to resolve the recorded class names.
         */
        protected Real(Parcel in) {
            this.date1 = in.readParcelable(Date1.class.getClassLoader());
            this.weatherName = in.readString();
            this.icon = in.readString();
            this.bgImage = in.readString();
            this.tip = in.readString();
            this.temperatureRange = in.readParcelable(TemperatureRange.class.getClassLoader());
            this.temperature = in.readString();
            this.windName = in.readString();
            this.windPowerName = in.readString();
            this.humidity = in.readString();
            this.symbol = in.readString();
            this.notifyIcon = in.readParcelable(NotifyIcon.class.getClassLoader());
        }

        public static final Creator<Real> CREATOR = new Creator<Real>() {
            @Override
            public Real createFromParcel(Parcel source) {
                return new Real(source);
            }

            @Override
            public Real[] newArray(int size) {
                return new Real[size];
            }
        };
    }

    /**
     * Date fields kept as raw strings; no parsing or validation is done here.
     */
    public static class Date1 implements Parcelable {
        @SerializedName("month")
        private String month;
        @SerializedName("date")
        private String date;
        @SerializedName("day")
        private String day;
        @SerializedName("lunar")
        private String lunar;
        @SerializedName("tip")
        private String tip;

        public String getMonth() {
            return month;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public String getLunar() {
            return lunar;
        }

        public String getTip() {
            return tip;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order month, date, day, lunar, tip is matched exactly by the Parcel
            // constructor below.
            dest.writeString(this.month);
            dest.writeString(this.date);
            dest.writeString(this.day);
            dest.writeString(this.lunar);
            dest.writeString(this.tip);
        }

        public Date1() {
        }

        protected Date1(Parcel in) {
            this.month = in.readString();
            this.date = in.readString();
            this.day = in.readString();
            this.lunar = in.readString();
            this.tip = in.readString();
        }

        public static final Creator<Date1> CREATOR = new Creator<Date1>() {
            @Override
            public Date1 createFromParcel(Parcel source) {
                return new Date1(source);
            }

            @Override
            public Date1[] newArray(int size) {
                return new Date1[size];
            }
        };
    }

    /**
     * Day and night temperatures as strings, plus a symbol that WeatherInfo's getters fill from
     * Real.
     */
    public static class TemperatureRange implements Parcelable {
        @SerializedName("day")
        private String day;
        @SerializedName("night")
        private String night;
        /**
         * Parsed from the range's own "symbol" key but overwritten by WeatherInfo.getReal or
         * getRecent2DaysList once Real is available.
         */
        @SerializedName("symbol")
        private String temperatureSymbol;


        public String getDay() {
            return day;
        }

        public String getNight() {
            return night;
        }

        public String getTemperatureSymbol() {
            return temperatureSymbol;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public TemperatureRange() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All three fields, the copied symbol included, are parceled, so a filled symbol
            // survives the Parcel even though the WeatherInfo flags reset.
            dest.writeString(this.day);
            dest.writeString(this.night);
            dest.writeString(this.temperatureSymbol);
        }

        protected TemperatureRange(Parcel in) {
            this.day = in.readString();
            this.night = in.readString();
            this.temperatureSymbol = in.readString();
        }

        public static final Creator<TemperatureRange> CREATOR = new Creator<TemperatureRange>() {
            @Override
            public TemperatureRange createFromParcel(Parcel source) {
                return new TemperatureRange(source);
            }

            @Override
            public TemperatureRange[] newArray(int size) {
                return new TemperatureRange[size];
            }
        };
    }

    /**
     * Notification icon data; unlike the other nested classes it has setters, so its values can be
     * changed after parsing.
     */
    public static class NotifyIcon implements Parcelable {
        @SerializedName("s")
        private String smallIcon;
        @SerializedName("l")
        private String bigIcon;
        @SerializedName("color")
        private String color;

        public String getSmallIcon() {
            return smallIcon;
        }

        public void setSmallIcon(String smallIcon) {
            this.smallIcon = smallIcon;
        }

        public String getBigIcon() {
            return bigIcon;
        }

        public void setBigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order smallIcon, bigIcon, color must match the Parcel constructor.
            dest.writeString(this.smallIcon);
            dest.writeString(this.bigIcon);
            dest.writeString(this.color);
        }

        public NotifyIcon() {
        }

        protected NotifyIcon(Parcel in) {
            this.smallIcon = in.readString();
            this.bigIcon = in.readString();
            this.color = in.readString();
        }

        public static final Creator<NotifyIcon> CREATOR = new Creator<NotifyIcon>() {
            @Override
            public NotifyIcon createFromParcel(Parcel source) {
                return new NotifyIcon(source);
            }

            @Override
            public NotifyIcon[] newArray(int size) {
                return new NotifyIcon[size];
            }
        };
    }

    /**
     * One daily forecast entry; every nested section and the date list may be absent, hence the
     * nullable getters.
     */
    public static class Recent implements Parcelable {
        @Nullable
        @SerializedName("wind")
        private WindBean wind;
        @Nullable
        @SerializedName("day")
        private DayBean day;
        @Nullable
        @SerializedName("night")
        private NightBean night;
        @Nullable
        @SerializedName("air")
        private AirBean air;
        /**
         * Date parts as a list of strings; its length is not checked anywhere here.
         */
        @Nullable
        @SerializedName("date")
        private List<String> date;


        @Nullable
        public List<String> getDate() {
            return date;
        }

        @Nullable
        public WindBean getWind() {
            return wind;
        }

        @Nullable
        public DayBean getDay() {
            return day;
        }

        @Nullable
        public NightBean getNight() {
            return night;
        }

        @Nullable
        public AirBean getAir() {
            return air;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Wind data for one day; the getters return the camel-case fields despite their underscore
         * names.
         */
        public static class WindBean implements Parcelable {
            @SerializedName("wind_name")
            @Nullable
            private String windName;
            @SerializedName("wind_power_name")
            @Nullable
            private String windPowerName;

            @Nullable
            public String getWind_name() {
                return windName;
            }

            @Nullable
            public String getWind_power_name() {
                return windPowerName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order windName, windPowerName must match the Parcel constructor.
                dest.writeString(this.windName);
                dest.writeString(this.windPowerName);
            }

            public WindBean() {
            }

            protected WindBean(Parcel in) {
                this.windName = in.readString();
                this.windPowerName = in.readString();
            }

            public static final Creator<WindBean> CREATOR = new Creator<WindBean>() {
                @Override
                public WindBean createFromParcel(Parcel source) {
                    return new WindBean(source);
                }

                @Override
                public WindBean[] newArray(int size) {
                    return new WindBean[size];
                }
            };
        }

        /**
         * Daytime conditions for one day, parceled as three strings.
         */
        public static class DayBean implements Parcelable {
            @SerializedName("icon")
            @Nullable
            private String icon;
            @SerializedName("weather_name")
            @Nullable
            private String weatherName;
            @SerializedName("temperature")
            @Nullable
            private String temperature;

            @Nullable
            public String getIcon() {
                return icon;
            }

            @Nullable
            public String getWeather_name() {
                return weatherName;
            }

            @Nullable
            public String getTemperature() {
                return temperature;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order icon, weatherName, temperature must match the Parcel constructor.
                dest.writeString(this.icon);
                dest.writeString(this.weatherName);
                dest.writeString(this.temperature);
            }

            public DayBean() {
            }

            protected DayBean(Parcel in) {
                this.icon = in.readString();
                this.weatherName = in.readString();
                this.temperature = in.readString();
            }

            public static final Creator<DayBean> CREATOR = new Creator<DayBean>() {
                @Override
                public DayBean createFromParcel(Parcel source) {
                    return new DayBean(source);
                }

                @Override
                public DayBean[] newArray(int size) {
                    return new DayBean[size];
                }
            };
        }

        /**
         * Night conditions for one day, with the same layout and parcel order as DayBean.
         */
        public static class NightBean implements Parcelable {
            @SerializedName("icon")
            @Nullable
            private String icon;
            @SerializedName("weather_name")
            @Nullable
            private String weatherName;
            @SerializedName("temperature")
            @Nullable
            private String temperature;

            @Nullable
            public String getIcon() {
                return icon;
            }

            @Nullable
            public String getWeather_name() {
                return weatherName;
            }

            @Nullable
            public String getTemperature() {
                return temperature;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order icon, weatherName, temperature must match the Parcel constructor.
                dest.writeString(this.icon);
                dest.writeString(this.weatherName);
                dest.writeString(this.temperature);
            }

            public NightBean() {
            }

            protected NightBean(Parcel in) {
                this.icon = in.readString();
                this.weatherName = in.readString();
                this.temperature = in.readString();
            }

            public static final Creator<NightBean> CREATOR = new Creator<NightBean>() {
                @Override
                public NightBean createFromParcel(Parcel source) {
                    return new NightBean(source);
                }

                @Override
                public NightBean[] newArray(int size) {
                    return new NightBean[size];
                }
            };
        }

        /**
         * Air quality for one day; getIcon derives an image URL from tip and uses the parsed icon
         * only as a fallback.
         */
        public static class AirBean implements Parcelable {
            @SerializedName("tip")
            @Nullable
            private String tip;
            @SerializedName("icon")
            @Nullable
            private String icon;

            public String getTip() {
                return tip;
            }

            /**
             * Falls back to the parsed icon when tip is null or empty, or when tip contains none
             * of the five keywords; the result can therefore be null.
             */
            public String getIcon() {
                String defaultIcon = icon;
                if (!TextUtils.isEmpty(tip)) {
                    // Base URL for the built-in images; a fresh builder is made on each call, so
                    // repeated calls do not append twice.
                    StringBuilder iconBuilder = new StringBuilder("http://203.0.113.10/image/weather/");
                    // Keywords are tested in this order and the first match wins, so a tip
                    // containing both the first and the second keyword resolves to excellent.png.
                    if (tip.contains("优")) {
                        defaultIcon = iconBuilder.append("excellent.png").toString();
                    } else if (tip.contains("良")) {
                        defaultIcon = iconBuilder.append("good.png").toString();
                    } else if (tip.contains("轻度")) {
                        defaultIcon = iconBuilder.append("mild.png").toString();
                    } else if (tip.contains("中度")) {
                        defaultIcon = iconBuilder.append("moderate.png").toString();
                    } else if (tip.contains("重度")) {
                        defaultIcon = iconBuilder.append("severe.png").toString();
                    }
                }
                // Holds either the built-in image URL or the parsed icon.
                return defaultIcon;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Only tip and icon are parceled; getIcon re-derives the URL from tip after
                // unparceling, so the result matches the original.
                dest.writeString(this.tip);
                dest.writeString(this.icon);
            }

            public AirBean() {
            }

            protected AirBean(Parcel in) {
                this.tip = in.readString();
                this.icon = in.readString();
            }

            public static final Creator<AirBean> CREATOR = new Creator<AirBean>() {
                @Override
                public AirBean createFromParcel(Parcel source) {
                    return new AirBean(source);
                }

                @Override
                public AirBean[] newArray(int size) {
                    return new AirBean[size];
                }
            };
        }

        /**
         * No-arg constructor for Gson; all nested sections start null.
         */
        public Recent() {
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each nested bean is written through writeParcelable so that null sections survive;
            // the read order below matches this order exactly.
            dest.writeParcelable(this.wind, flags);
            dest.writeParcelable(this.day, flags);
            dest.writeParcelable(this.night, flags);
            dest.writeParcelable(this.air, flags);
            // writeStringList marks a null list so createStringArrayList returns null on the read
            // side.
            dest.writeStringList(this.date);
        }

        /**
         * Reads wind, day, night, air, then date, mirroring writeToParcel.
         */
        protected Recent(Parcel in) {
            this.wind = in.readParcelable(WindBean.class.getClassLoader());
            this.day = in.readParcelable(DayBean.class.getClassLoader());
            this.night = in.readParcelable(NightBean.class.getClassLoader());
            this.air = in.readParcelable(AirBean.class.getClassLoader());
            this.date = in.createStringArrayList();
        }

        public static final Creator<Recent> CREATOR = new Creator<Recent>() {
            @Override
            public Recent createFromParcel(Parcel source) {
                return new Recent(source);
            }

            @Override
            public Recent[] newArray(int size) {
                return new Recent[size];
            }
        };
    }

    /**
     * One entry of the two-day list; WeatherInfo fills its range's symbol from Real.
     */
    public static class Recent2Days implements Parcelable {
        @SerializedName("date")
        private List<String> date2;
        @SerializedName("icon")
        private String icon;
        /**
         * May be null when the JSON has no temperature_range; getRecent2DaysList skips such
         * entries.
         */
        @SerializedName("temperature_range")
        private TemperatureRange temperatureRange;
        @SerializedName("weather_name")
        private String weatherName;

        public List<String> getDate2() {
            return date2;
        }

        public String getIcon() {
            return icon;
        }

        public TemperatureRange getTemperatureRange() {
            return temperatureRange;
        }

        public String getWeatherName() {
            return weatherName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order date2, icon, temperatureRange, weatherName must match the Parcel constructor.
            dest.writeStringList(this.date2);
            dest.writeString(this.icon);
            dest.writeParcelable(this.temperatureRange, flags);
            dest.writeString(this.weatherName);
        }

        public Recent2Days() {
        }

        /**
         * A null date list or range written earlier comes back as null.
         */
        protected Recent2Days(Parcel in) {
            this.date2 = in.createStringArrayList();
            this.icon = in.readString();
            this.temperatureRange = in.readParcelable(TemperatureRange.class.getClassLoader());
            this.weatherName = in.readString();
        }

        public static final Creator<Recent2Days> CREATOR = new Creator<Recent2Days>() {
            @Override
            public Recent2Days createFromParcel(Parcel source) {
                return new Recent2Days(source);
            }

            @Override
            public Recent2Days[] newArray(int size) {
                return new Recent2Days[size];
            }
        };
    }

    /**
     * One hourly entry; all values are kept as raw strings.
     */
    public static class RecentHour implements Parcelable {
        @SerializedName("time")
        private String time;
        @SerializedName("icon")
        private String icon;
        @SerializedName("weather_name")
        private String weatherName;
        @SerializedName("temperature")
        private String temperature;
        @SerializedName("wind_name")
        private String windName;
        @SerializedName("wind_speed")
        private String windSpeed;

        /**
         * Replaced with Real's symbol by WeatherInfo.getRecentHourList.
         */
        @SerializedName("symbol")
        private String symbol;

        public String getTime() {
            return time;
        }

        public String getIcon() {
            return icon;
        }

        public String getWeatherName() {
            return weatherName;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWindName() {
            return windName;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getSymbol() {
            return symbol;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes six fields; symbol is not among them, so a RecentHour rebuilt from a Parcel has a
         * null symbol until WeatherInfo.getRecentHourList, whose flag also resets, fills it again.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.time);
            dest.writeString(this.icon);
            dest.writeString(this.weatherName);
            dest.writeString(this.temperature);
            dest.writeString(this.windName);
            dest.writeString(this.windSpeed);
        }

        public RecentHour() {
        }

        /**
         * Reads the same six fields in the same order as writeToParcel; symbol stays null here.
         */
        protected RecentHour(Parcel in) {
            this.time = in.readString();
            this.icon = in.readString();
            this.weatherName = in.readString();
            this.temperature = in.readString();
            this.windName = in.readString();
            this.windSpeed = in.readString();
        }

        public static final Creator<RecentHour> CREATOR = new Creator<RecentHour>() {
            @Override
            public RecentHour createFromParcel(Parcel source) {
                return new RecentHour(source);
            }

            @Override
            public RecentHour[] newArray(int size) {
                return new RecentHour[size];
            }
        };
    }
}
