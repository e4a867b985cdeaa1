/*
 * Gson fills this from the stored lock-screen JSON: the data list holds DataBean entries, each
 * pairing a popup interval in minutes with a config list of ConfigBean popups. Only ConfigBean is
 * Parcelable, so one popup can be written to a Parcel and rebuilt from it on its own, while the
 * outer package and DataBean stay plain Gson objects. No setters exist, so a bean's values come
 * only from deserialization or from the Parcel constructor.
 */
package com.belrinex.plugin.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lock-screen popup configuration kept as JSON (LOCK_DATA): per data entry the minutes
 * between two popups and the queue of popups still to show.
 */
public class LockScreenConfigPackage extends BaseNetData {
    /**
     * Null when the JSON has no data key, because Gson leaves the field unset rather than making
     * an empty list.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One data entry; like the outer list, its config list is null when the key is missing.
     */
    public static class DataBean {
        /** Minutes between two popups. */
        @SerializedName("interval")
        private int interval;
        @SerializedName("config")
        private List<ConfigBean> config;

        public int getInterval() {
            return interval;
        }

        public List<ConfigBean> getConfig() {
            return config;
        }

        /** One popup: its card texts and icon, when it shows, how long it stays and where it leads. */
        public static class ConfigBean implements Parcelable {
            @SerializedName("id")
            private String id;
            /** "1" shows on unlock, "2" while charging. */
            @SerializedName("pop_type")
            private String popType;
            @SerializedName("title")
            private String title;
            @SerializedName("desc")
            private String desc;
            @SerializedName("icon")
            private String icon;
            /** Seconds the card stays. */
            @SerializedName("dismiss_time")
            private int dismissTime;
            /** "1": a deep link into the app; else a URL to view. */
            @SerializedName("goto_type")
            private String gotoType;
            @SerializedName("goto")
            private String gotoX;

            /**
             * Gives Gson a no-argument constructor; every field keeps its Java default until Gson
             * or the Parcel constructor sets it.
             */
            public ConfigBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them: five strings, the
             * dismissTime int, then two strings. Changing the order on one side only would shift
             * every later value into the wrong field.
             */
            protected ConfigBean(Parcel in) {
                id = in.readString();
                popType = in.readString();
                title = in.readString();
                desc = in.readString();
                icon = in.readString();
                dismissTime = in.readInt();
                gotoType = in.readString();
                gotoX = in.readString();
            }

            /**
             * Parcel uses this to rebuild single beans and arrays of them; newArray only allocates
             * an array whose slots are all null.
             */
            public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
                @Override
                public ConfigBean createFromParcel(Parcel in) {
                    return new ConfigBean(in);
                }

                @Override
                public ConfigBean[] newArray(int size) {
                    return new ConfigBean[size];
                }
            };

            /**
             * Must keep the Parcel constructor's order; the flags are not consulted.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(popType);
                dest.writeString(title);
                dest.writeString(desc);
                dest.writeString(icon);
                dest.writeInt(dismissTime);
                dest.writeString(gotoType);
                dest.writeString(gotoX);
            }

            /**
             * No file descriptors are written, so the contents mask is 0.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            public String getId() {
                return id;
            }

            public String getPopType() {
                return popType;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public int getDismissTime() {
                return dismissTime;
            }

            public String getGotoType() {
                return gotoType;
            }

            public String getGotoX() {
                return gotoX;
            }
        }
    }
}
