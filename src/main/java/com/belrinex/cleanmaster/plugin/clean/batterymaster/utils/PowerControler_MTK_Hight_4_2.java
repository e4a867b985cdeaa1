/*
 * Reports whether mobile data is on by calling ConnectivityManager's non-public
 * getMobileDataEnabled through reflection, overriding the parent's version.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.qihoo.base.log.Logger2;

import java.lang.reflect.Method;

public class PowerControler_MTK_Hight_4_2 extends PowerControlerHight_4_2 {
    public PowerControler_MTK_Hight_4_2(Context c) {
        super(c);
    }

    @Override
    public int getMobileDataState() {
        ConnectivityManager conn = (ConnectivityManager) this.context.getSystemService("connectivity");
        try {
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", (Class[]) null);
            method.setAccessible(true);
            // Maps the result to 1 for enabled and 0 for disabled.
            return ((Boolean) method.invoke(conn, (Object[]) null)).booleanValue()?1:0;
        } catch (Exception e) {
            if(Logger2.isDebugEnabled()) {
                Log.e("PowerControler", " mobile date notsupported ");
            }

            // Any failure, such as the method being absent or not accessible, gives -1 in place of
            // a state.
            return -1;
        }
    }
}
