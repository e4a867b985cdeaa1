package com.belrinex.plugin.weather.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a Parcelable into bytes and back, so it can travel in an Intent extra as a byte array
 * (which any process can read without the class on its class path).
 */
public class ParcelableUtils {

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /** Same as marshall. */
    public static byte[] wrap(Parcelable parcelable) {
        return marshall(parcelable);
    }

    public static <T> T fromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
