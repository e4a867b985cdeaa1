/*
 * Overrides the mobile data state query by calling ConnectivityManager's hidden no-argument method
 * through reflection. It returns 1 when enabled, 0 when disabled, and -1 when the lookup or call
 * throws.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.qihoo.common.log.Logger2;

import java.lang.reflect.Method;

public class PowerControler_MTK_Hight_4_2 extends PowerControlerHight_4_2 {

	public PowerControler_MTK_Hight_4_2(Context context) {
		super(context);
	}
	
	@Override
	public int getMobileDataState() {
		// read the mobile data switch through the hidden ConnectivityManager method
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		try {
			Class<?> cmClass = ConnectivityManager.class;
	        // Null parameter types select the no-argument overload.
	        Class<?>[] argClasses = null;
	        Method method = cmClass.getDeclaredMethod("getMobileDataEnabled", argClasses);
	        // Required because the method is not publicly accessible.
	        method.setAccessible(true);
	        Boolean obj = (Boolean)method.invoke(cm, (Object[])null);
	        return obj.booleanValue()?1:0;
		} catch (Exception e) {
			if(Logger2.isDebug()){
				Log.e("PowerControler", " mobile date notsupported ");
			}
			return -1;
		}
    
	}

}
