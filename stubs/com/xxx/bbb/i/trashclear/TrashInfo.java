/*
 * Stand-in for the clear engine's junk item (com.xxx.bbb, not served by any registry).
 */
package com.xxx.bbb.i.trashclear;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** One junk item: a file, a folder or (type 31) a running app. */
public class TrashInfo implements Parcelable {
    /** Safe to clean: selected by default. */
    public static final int CLEAR_TYPE_SAFE = 2;
    /** Clean with care (e.g. big files): not selected by default. */
    public static final int CLEAR_TYPE_CAUTIOUS = 1;

    /** Item kind: the category id, or 321 (app cache) / 322 (system app cache) inside category 32. */
    public int type;
    public String desc;
    public String path;
    public String packageName;
    public long size;
    public int count = 1;
    public int clearType = CLEAR_TYPE_SAFE;
    /** For big files: 1 music, 2 video, 3 apk, 4 document, 5 font, 6 archive, 0 other. */
    public int dataType;
    public String clearAdvice;
    public boolean isSelected;
    public boolean isInWhiteList;
    public Bundle bundle = new Bundle();

    public TrashInfo() {
    }

    protected TrashInfo(Parcel in) {
        type = in.readInt();
        desc = in.readString();
        path = in.readString();
        packageName = in.readString();
        size = in.readLong();
        count = in.readInt();
        clearType = in.readInt();
        dataType = in.readInt();
        clearAdvice = in.readString();
        isSelected = in.readInt() != 0;
        isInWhiteList = in.readInt() != 0;
        bundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(desc);
        dest.writeString(path);
        dest.writeString(packageName);
        dest.writeLong(size);
        dest.writeInt(count);
        dest.writeInt(clearType);
        dest.writeInt(dataType);
        dest.writeString(clearAdvice);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(isInWhiteList ? 1 : 0);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrashInfo> CREATOR = new Creator<TrashInfo>() {
        @Override
        public TrashInfo createFromParcel(Parcel in) {
            return new TrashInfo(in);
        }

        @Override
        public TrashInfo[] newArray(int size) {
            return new TrashInfo[size];
        }
    };

    /** The category this item is listed under. */
    public int categoryType() {
        return type == 321 || type == 322 ? 32 : type;
    }

    @Override
    public String toString() {
        return "TrashInfo{" + type + " " + desc + " " + path + " " + size + (isSelected ? " selected" : "") + "}";
    }
}
