/*
 * Reads the device identifier and the current cell's id and area code from the system
 * TelephonyManager obtained through AppContext, returning each as a string. Every method starts
 * from an empty string and returns it unchanged when the value is absent, when the phone type is
 * neither GSM nor CDMA, or when any Throwable is thrown, such as a SecurityException when the
 * phone permission is not granted.
 */
package com.qihoo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class TelephonyInfo {
    @SuppressLint({"MissingPermission"})
    public static String getDeviceId() {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId();
            }
            return deviceId;
        } catch (Throwable th) {
            return deviceId;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static String getCellId() {
        String cid = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation cellLocation = telephonyManager.getCellLocation();
            // Phone type 2 is PHONE_TYPE_CDMA and 1 is PHONE_TYPE_GSM. CDMA reports the base
            // station id and GSM reports the cell id, and each cast matches the location class
            // used for that phone type.
            if (telephonyManager.getPhoneType() == 2) {
                if (cellLocation != null) {
                    cid = String.valueOf(((CdmaCellLocation) cellLocation).getBaseStationId());
                }
                return cid;
            } else if (1 != telephonyManager.getPhoneType()) {
                return cid;
            } else {
                if (cellLocation != null) {
                    cid = String.valueOf(((GsmCellLocation) cellLocation).getCid());
                }
                return cid;
            }
        } catch (Throwable th) {
            return cid;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static String getLac2() {
        String lac = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation cellLocation = telephonyManager.getCellLocation();
            // For CDMA the network id stands in for the area code, while GSM reports the location
            // area code directly.
            if (telephonyManager.getPhoneType() == 2) {
                if (cellLocation != null) {
                    lac = String.valueOf(((CdmaCellLocation) cellLocation).getNetworkId());
                }
                return lac;
            } else if (1 != telephonyManager.getPhoneType()) {
                return lac;
            } else {
                if (cellLocation != null) {
                    lac = String.valueOf(((GsmCellLocation) cellLocation).getLac());
                }
                return lac;
            }
        } catch (Throwable th) {
            return lac;
        }
    }
}
