/*
 * Holds a search result that Gson fills from the server's city_code and area fields, and that can
 * be written into a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and the nested AreaBean does the same for its four strings. Any new
 * field must therefore go at the same place in both methods. toString builds the label shown for
 * the place.
 */
package com.belrinex.plugin.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One place the server knows: its city code and its area (province, city, district, street).
 */
public class LocationInfo implements Parcelable {
    @SerializedName("city_code")
    private String cityCode;
    @SerializedName("area")
    private AreaBean area;

    public LocationInfo() {
    }

    protected LocationInfo(Parcel in) {
        cityCode = in.readString();
        // AreaBean's class loader is passed so readParcelable can find that class. A null area
        // written by writeParcelable comes back as null.
        area = in.readParcelable(AreaBean.class.getClassLoader());
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public AreaBean getArea() {
        return area;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    /**
     * The name shown in search results, e.g. "海淀, 北京, 北京".
     */
    @Override
    public String toString() {
        // Without an area, the label is just the city code, or "null" if that is missing too.
        if (area == null) {
            return String.valueOf(cityCode);
        }
        // The label starts with country, the place's own name. It then adds town unless town is
        // null or equal to country, then province unless province is null or equal to town. E.g.
        // country "Haidian", town "Beijing" and province "Beijing" give "Haidian, Beijing".
        StringBuilder sb = new StringBuilder(String.valueOf(area.country));
        if (area.town != null && !area.town.equals(area.country)) {
            sb.append(", ").append(area.town);
        }
        if (area.province != null && !area.province.equals(area.town)) {
            sb.append(", ").append(area.province);
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityCode);
        dest.writeParcelable(area, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the object holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds an instance through the protected
     * Parcel constructor.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    /**
     * province / town (city) / country (district, the place's own name) / detail (street).
     */
    public static class AreaBean implements Parcelable {
        @SerializedName("province")
        private String province;
        @SerializedName("town")
        private String town;
        @SerializedName("country")
        private String country;
        @SerializedName("detail")
        private String detail;

        public AreaBean() {
        }

        /**
         * Reads province, town, country and detail in the order writeToParcel writes them.
         * Changing one order without the other mixes up the fields.
         */
        protected AreaBean(Parcel in) {
            province = in.readString();
            town = in.readString();
            country = in.readString();
            detail = in.readString();
        }

        public String getProvince() {
            return province;
        }

        public String getTown() {
            return town;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(province);
            dest.writeString(town);
            dest.writeString(country);
            dest.writeString(detail);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
            @Override
            public AreaBean createFromParcel(Parcel source) {
                return new AreaBean(source);
            }

            @Override
            public AreaBean[] newArray(int size) {
                return new AreaBean[size];
            }
        };
    }
}
