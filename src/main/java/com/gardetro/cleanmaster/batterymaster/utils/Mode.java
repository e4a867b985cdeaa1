/*
 * A value object holding a set of device setting values plus a name and key, convertible both to a
 * ";;"-separated string and through a Parcel. makeString writes the fields in INDEX_* order and
 * parseFromString reads them back in that order. writeToParcel and the Parcel constructor likewise
 * share one field order, with booleans stored as 1 or 0. isSame compares only some fields, with a
 * brightness tolerance.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.device.SensorUtil;
import com.qihoo.common.log.Logger2;

public class Mode implements Parcelable {
    private static final String TAG = "Mode";
    public static final String SPLITER = ";;";

    /**
     * Positions of each field in the string form; INDEX_TOTAL is the part count, 10.
     */
    public static final int INDEX_BR = 0;
    public static final int INDEX_SC_TIMEER = 1;
    public static final int INDEX_VB = 2;
    public static final int INDEX_WIFI = 3;
    public static final int INDEX_BT = 4;
    public static final int INDEX_GSM = 5;
    public static final int INDEX_SYNC = 6;
    public static final int INDEX_FB = 7;
    public static final int INDEX_NAME = 8;
    public static final int INDEX_UNIKEY = 9;
    public static final int INDEX_TOTAL = 10;

    public int mBR = 100;
    public int mSCTimer = 30;
    public int mVB = 2;
    public boolean mWIFI = true;
    public boolean mBT = true;
    public Boolean mGSM = true;
    public boolean mSYNC = true;
    public boolean mFB = true;
    public String mNAME = "";
    // 模式key
    public String mKEY = "";

    /**
     * Both arguments must be non-null. Brightness counts only on devices with a light sensor and
     * tolerates a gap of 5, so 100 and 95 match but 100 and 94 do not. mGSM counts only when
     * mobile data is supported, and mVB, mSYNC, name and key are never compared.
     */
    public static boolean isSame(Mode mode1, Mode mode2) {
        if (SensorUtil.hasLightSensor()) {
            int diffBrightness = Math.abs(mode1.mBR - mode2.mBR);
            if (Logger2.isDebug()) {
                Log.d("BasePowerControler", "mode1 bright =" + mode1.mBR + " mode2 bright = "
                        + mode2.mBR + " diff =" + diffBrightness);
            }
            if (diffBrightness > 5) {
                return false;
            }
        }
        if (mode1.mSCTimer != mode2.mSCTimer) {
            return false;
        }
        if (mode1.mWIFI != mode2.mWIFI) {
            return false;
        }
        if (mode1.mBT != mode2.mBT) {
            return false;
        }
        if (TelephonyUtils.isMobileDataSupported(CleanApplication.getContext())) {
            if (mode1.mGSM != mode2.mGSM) {
                return false;
            }
        }
        if (mode1.mFB != mode2.mFB) {
            return false;
        }

        return true;
    }

    public Mode() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; any 1 becomes true and everything else
     * false.
     */
    public Mode(Parcel parcel) {
        mBR = parcel.readInt();
        mSCTimer = parcel.readInt();
        mVB = parcel.readInt();
        mWIFI = parcel.readInt() == 1 ? true : false;
        mBT = parcel.readInt() == 1 ? true : false;
        mGSM = parcel.readInt() == 1 ? true : false;
        mSYNC = parcel.readInt() == 1 ? true : false;
        mFB = parcel.readInt() == 1 ? true : false;
        mNAME = parcel.readString();
        mKEY = parcel.readString();
    }

    /**
     * Copies every field, including the ones isSame ignores.
     */
    public Mode(Mode mode) {
        mBR = mode.mBR;
        mSCTimer = mode.mSCTimer;
        mVB = mode.mVB;
        mWIFI = mode.mWIFI;
        mBT = mode.mBT;
        mGSM = mode.mGSM;
        mSYNC = mode.mSYNC;
        mFB = mode.mFB;
        mNAME = mode.mNAME;
        mKEY = mode.mKEY;
    }

    /**
     * Returns null for null input or a wrong part count. Trailing empty parts are kept, so an
     * empty key still parses. A name containing ";;" changes the count. A
     * non-numeric number throws NumberFormatException. Any flag other than "true"
     * (case-insensitive) reads as false.
     */
    public static Mode parseFromString(String s) {
        if (s == null) {
            return null;
        }
        Mode mode = null;
        // For example, "100;;30;;2;;true;;true;;true;;true;;true;;Sleep;;" yields 10 parts with an
        // empty key.
        String[] iStrs = s.split(SPLITER, -1);
        if (iStrs.length == INDEX_TOTAL) {
            mode = new Mode();

            for (int i = 0; i < iStrs.length; i++) {
                switch (i) {
                    case INDEX_BR:
                        // Integer.valueOf returns a boxed value that is unboxed into the int
                        // field.
                        mode.mBR = Integer.valueOf(iStrs[i]);
                        break;
                    case INDEX_SC_TIMEER:
                        mode.mSCTimer = Integer.valueOf(iStrs[i]);
                        break;
                    case INDEX_VB:
                        mode.mVB = Integer.valueOf(iStrs[i]);
                        break;
                    case INDEX_WIFI:
                        mode.mWIFI = Boolean.valueOf(iStrs[i]);
                        break;
                    case INDEX_BT:
                        mode.mBT = Boolean.valueOf(iStrs[i]);
                        break;
                    case INDEX_GSM:
                        mode.mGSM = Boolean.valueOf(iStrs[i]);
                        break;
                    case INDEX_SYNC:
                        mode.mSYNC = Boolean.valueOf(iStrs[i]);
                        break;
                    case INDEX_FB:
                        mode.mFB = Boolean.valueOf(iStrs[i]);
                        break;
                    case INDEX_NAME:
                        mode.mNAME = new String(iStrs[i]);
                        break;
                    case INDEX_UNIKEY:
                        mode.mKEY = new String(iStrs[i]);
                        break;
                }

            }

        }
        return mode;
    }

    /**
     * A separator follows every field except the key, so the result splits into exactly
     * INDEX_TOTAL parts; a default Mode gives "100;;30;;2;;true;;true;;true;;true;;true;;;;". It
     * parses back as long as the name and key contain no ";;".
     */
    public String makeString() {
        String s = "";
        for (int i = 0; i < INDEX_TOTAL; i++) {
            switch (i) {
                case INDEX_BR:
                    s += String.valueOf(mBR);
                    s += SPLITER;
                    break;
                case INDEX_SC_TIMEER:
                    s += String.valueOf(mSCTimer);
                    s += SPLITER;
                    break;
                case INDEX_VB:
                    s += String.valueOf(mVB);
                    s += SPLITER;
                    break;
                case INDEX_WIFI:
                    s += String.valueOf(mWIFI);
                    s += SPLITER;
                    break;
                case INDEX_BT:
                    s += String.valueOf(mBT);
                    s += SPLITER;
                    break;
                case INDEX_GSM:
                    s += String.valueOf(mGSM);
                    s += SPLITER;
                    break;
                case INDEX_SYNC:
                    s += String.valueOf(mSYNC);
                    s += SPLITER;
                    break;
                case INDEX_FB:
                    s += String.valueOf(mFB);
                    s += SPLITER;
                    break;
                case INDEX_NAME:
                    // String concatenation turns a null name or key into the text "null".
                    s += mNAME;
                    s += SPLITER;
                    break;
                case INDEX_UNIKEY:
                    s += mKEY;
                    break;
            }
        }
        return s;
    }

    public String getKey() {
        return mKEY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mBR);
        dest.writeInt(mSCTimer);
        dest.writeInt(mVB);
        // Field order and the 1/0 boolean encoding must stay in step with the Parcel constructor.
        dest.writeInt(mWIFI == true ? 1 : 0);
        dest.writeInt(mBT == true ? 1 : 0);
        dest.writeInt(mGSM == true ? 1 : 0);
        dest.writeInt(mSYNC == true ? 1 : 0);
        dest.writeInt(mFB == true ? 1 : 0);
        dest.writeString(mNAME);
        dest.writeString(mKEY);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild Mode objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Mode> CREATOR = new Creator<Mode>() {

        @Override
        public Mode[] newArray(int size) {
            return new Mode[size];
        }

        @Override
        public Mode createFromParcel(Parcel source) {
            return new Mode(source);
        }
    };

}
