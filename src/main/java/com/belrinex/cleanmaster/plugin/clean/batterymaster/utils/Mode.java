/*
 * Holds one power profile: brightness, screen timeout, vibration mode, several on/off flags, a
 * name and a key. It converts the profile to and from a string of ten ";;"-joined fields
 * (makeString and parseFromString) and a Parcel (writeToParcel and the Parcel constructor), and
 * can copy it. isSame decides whether two profiles match. It compares only some fields, and skips
 * brightness and mobile data where the device does not support them.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.qihoo.base.log.Logger2;

public class Mode implements Parcelable {

    /**
     * Separator between fields in the string form. A name or key containing it changes the field
     * count, and parseFromString then returns null.
     */
    public static final String SPLITER = ";;";

    /**
     * Position of each field in the string form; INDEX_TOTAL is the exact field count a valid
     * string must have.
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


    private static final String TAG = "Mode";


    //屏幕亮度
    public int mBR = 100;
    //休眠时间
    public int mSCTimer = 30;
    //震动模式
    public int mVB = 2;
    //wifi
    public boolean mWIFI = true;
    //蓝牙
    public boolean mBT = true;
    //gprs
    public Boolean mGSM = true;
    //自动同步
    public boolean mSYNC = true;
    public boolean mFB = true;

    //自定义模式名称
    public String mNAME = "";
    //模式标识
    public String mKEY = "";


    public Mode() {

    }


    /**
     * Reads in exactly the order writeToParcel writes. Booleans travel as 1 or 0, and any value
     * other than 1 reads as false.
     */
    public Mode(Parcel in) {
        mBR = in.readInt();
        mSCTimer = in.readInt();
        mVB = in.readInt();
        mWIFI = in.readInt() == 1;
        mBT = in.readInt() == 1;
        mGSM = in.readInt() == 1;
        mSYNC = in.readInt() == 1;
        mFB = in.readInt() == 1;
        mNAME = in.readString();
        mKEY = in.readString();
    }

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
     * True when brightness differs by at most 5 (checked only if supported) and screen timer,
     * WIFI, BT, GSM (only where mobile data is supported) and FB all match. mVB, mSYNC, name and
     * key are not compared. E.g. 100 against 96 gives a diff of 4 and passes; 100 against 94 gives
     * 6 and returns false.
     */
    public static boolean isSame(Mode mode1, Mode mode2) {

        if (BrightnessSupport.isSupported()) {
            int diff = Math.abs(mode1.mBR - mode2.mBR);
            if (Logger2.isDebugEnabled()) {
                Log.d("BasePowerControler", "mode1 bright =" + mode1.mBR + " mode2 bright = " + mode2.mBR + " diff =" + diff);
            }

            if (diff > 5) {
                return false;
            }
        }
        if (mode1.mSCTimer != mode2.mSCTimer) {
            return false;
        }

        if (mode1.mWIFI != mode2.mWIFI) {
            return false;
        }

        if (mode1.mBT != mode2.mBT) return false;


        if (TelephonyUtils.isMobileDataSupported(CleanPluginApplication.getAppContext()) && mode1.mGSM != mode2.mGSM) {
            return false;
        }


        if (mode1.mFB != mode2.mFB) {
            return false;
        }


        return true;
    }

    /**
     * Returns null for null input or for a string that does not split into exactly ten fields. A
     * non-numeric value in the first three fields throws NumberFormatException. Boolean fields are
     * true only for the text "true" in any case, and anything else gives false.
     */
    public static Mode parseFromString(String str) {
        if (str == null) {
            return null;
        }

        Mode s;
        // Limit -1 keeps trailing empty fields, so a string ending in an empty key still counts as
        // ten fields.
        String[] split = str.split(Mode.SPLITER, -1);
        if (split.length != Mode.INDEX_TOTAL) {
            return null;
        }

        s = new Mode();
        // Without a limit, trailing empty fields are dropped. An empty key, or an empty name
        // before it, then keeps its "" default. E.g.
        // "100;;30;;2;;true;;true;;true;;true;;true;;Home;;" passes the count check with ten
        // fields but the loop covers nine.
        String[] split1 = str.split(Mode.SPLITER);
        for (int i = 0; i < split1.length; i++) {
            switch (i) {
                case INDEX_BR:
                    s.mBR = Integer.valueOf(split1[i]);
                    break;
                case INDEX_NAME:
                    s.mNAME = split1[i];
                    break;
                case Mode.INDEX_SC_TIMEER:
                    s.mSCTimer = Integer.valueOf(split1[i]);
                    break;
                case Mode.INDEX_VB:
                    s.mVB = Integer.valueOf(split1[i]);
                    break;
                case 3:
                    s.mWIFI = Boolean.valueOf(split1[i]);
                    break;
                case 4:
                    s.mBT = Boolean.valueOf(split1[i]);
                    break;
                case 5:
                    s.mGSM = Boolean.valueOf(split1[i]);
                    break;
                case 6:
                    s.mSYNC = Boolean.valueOf(split1[i]);
                    break;
                case 7:
                    s.mFB = Boolean.valueOf(split1[i]);
                    break;
                case 9:
                    s.mKEY = split1[i];
                    break;

                default:
                    break;

            }
        }
        return s;

    }

    /**
     * Writes fields in index order 0 to 9, each followed by ";;" except the key, giving the ten
     * fields parseFromString accepts. The defaults produce
     * "100;;30;;2;;true;;true;;true;;true;;true;;;;".
     */
    public String makeString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < INDEX_TOTAL; i++) {
            switch (i) {
                case INDEX_BR:
                    builder.append(mBR).append(SPLITER);
                    break;
                case INDEX_NAME:
                    builder.append(mNAME).append(SPLITER);
                    break;
                case INDEX_SC_TIMEER:
                    builder.append(mSCTimer).append(SPLITER);
                    break;
                case INDEX_VB:
                    builder.append(mVB).append(SPLITER);
                    break;
                case 3:
                    builder.append(mWIFI).append(SPLITER);
                    break;
                case 4:
                    builder.append(mBT).append(SPLITER);
                    break;
                case 5:
                    builder.append(mGSM).append(SPLITER);
                    break;
                case 6:
                    builder.append(mSYNC).append(SPLITER);
                    break;
                case 7:
                    builder.append(mFB).append(SPLITER);
                    break;
                case 9:
                    builder.append(mKEY);
                    break;

                default:
                    break;

            }

        }
        return builder.toString();

    }

    public String getKey() {
        return mKEY;
    }

    @Override
    public int describeContents() {
        return 0;

    }

    /**
     * The order here must match the Parcel constructor field for field; booleans are written as 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mBR);
        dest.writeInt(mSCTimer);
        dest.writeInt(mVB);
        dest.writeInt(mWIFI ? 1 : 0);
        dest.writeInt(mBT ? 1 : 0);
        dest.writeInt(mGSM ? 1 : 0);
        dest.writeInt(mSYNC ? 1 : 0);
        dest.writeInt(mFB ? 1 : 0);
        dest.writeString(mNAME);
        dest.writeString(mKEY);
    }

    /**
     * Lets Android rebuild a Mode, or an array of them, from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<Mode> CREATOR = new Creator<Mode>() {
        @Override
        public Mode createFromParcel(Parcel in) {
            return new Mode(in);
        }

        @Override
        public Mode[] newArray(int size) {
            return new Mode[size];
        }
    };

}
