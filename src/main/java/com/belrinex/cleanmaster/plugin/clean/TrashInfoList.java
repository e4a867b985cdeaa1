/*
 * Wraps an ArrayList of TrashInfo so the whole list can be written to a Parcel and rebuilt from
 * one. writeToParcel writes it as a typed list, and CREATOR rebuilds it through the Parcel
 * constructor, which reads it back with TrashInfo.CREATOR.
 */
package com.belrinex.cleanmaster.plugin.clean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.ArrayList;

/** A list of junk items as one Parcelable, so it travels in an Intent as bytes. */
public class TrashInfoList implements Parcelable {

    public ArrayList<TrashInfo> list = new ArrayList<>();

    public TrashInfoList() {
    }

    protected TrashInfoList(Parcel in) {
        // Must mirror writeTypedList in writeToParcel: it reads the count, then each item through
        // TrashInfo.CREATOR, and replaces the empty default list.
        list = in.createTypedArrayList(TrashInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // 0 means the contents carry no file descriptors.
        return 0;
    }

    public static final Creator<TrashInfoList> CREATOR = new Creator<TrashInfoList>() {
        @Override
        public TrashInfoList createFromParcel(Parcel in) {
            return new TrashInfoList(in);
        }

        @Override
        public TrashInfoList[] newArray(int size) {
            return new TrashInfoList[size];
        }
    };
}
