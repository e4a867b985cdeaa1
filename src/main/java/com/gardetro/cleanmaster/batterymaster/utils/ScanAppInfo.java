package com.gardetro.cleanmaster.batterymaster.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One running app found by the scan. The scan page hands a list of these to SelectActivity as the
 * "scan_apps" extra.
 */
public class ScanAppInfo implements Parcelable {
    public String appName;
    public String pkgName;

    public ScanAppInfo(String appName, String pkgName) {
        this.appName = appName;
        this.pkgName = pkgName;
    }

    protected ScanAppInfo(Parcel in) {
        appName = in.readString();
        pkgName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(pkgName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanAppInfo> CREATOR = new Creator<ScanAppInfo>() {
        @Override
        public ScanAppInfo createFromParcel(Parcel in) {
            return new ScanAppInfo(in);
        }

        @Override
        public ScanAppInfo[] newArray(int size) {
            return new ScanAppInfo[size];
        }
    };
}
