package com.gardetro.cleanmaster.adsupport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IdSupplier;

/**
 * The device's advertising id (OAID) from the MSA service. The id is kept once known; until then
 * the callers get an empty id, the device is asked again, and a caller's callback gets the answer.
 */
public class OaidProvider {
    private static final String PREFS = "oaid_prefs";
    private static final String KEY_OAID = "oaid";

    /**
     * Result of a query: whether the device supports the id, and its ids (null when it does not).
     */
    public interface Callback {
        void onResult(boolean success, IdSupplier idSupplier);
    }

    /**
     * The known OAID, or "" when none is known yet; in that case the device is asked, and the
     * callback (if any) gets the answer.
     */
    public static String getOaid(Context context, final Callback callback) {
        final SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY_OAID, "");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        try {
            MdidSdkHelper.InitSdk(context.getApplicationContext(), false, (support, supplier) -> {
                String id = supplier != null ? supplier.getOAID() : null;
                if (!TextUtils.isEmpty(id)) {
                    prefs.edit().putString(KEY_OAID, id).apply();
                }
                if (callback != null) {
                    callback.onResult(support, supplier);
                }
            });
        } catch (Throwable e) {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
        return oaid;
    }
}
