package com.gardetro.cleanmaster.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.gardetro.base.common.config.ConfigManager;
import com.gardetro.base.common.env.AppGlobals;
import com.gardetro.cleanmaster.CleanApplication;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Resolves a text by key, first from the configured JSON array of tips, matching key_tip and
 * returning value_tip. If no tip matches, it reads a strings.xml loaded as a classpath resource
 * with a pull parser and takes the text of the matching string tag. Either result passes through
 * replaceAppName, which swaps two fixed brand phrases for the app's label from PackageManager.
 * When neither source has the key, the result is null.
 */
public class StringResolver {
	
	/**
	 * the strings.xml resource path
	 */
	final private String assetPath = "/assets/strings.xml";

	/**
	 * get the string value from the configured tips, else from the strings.xml
	 * @param key the string key
	 * @return the string value
	 */
	public String getLocalizedString(String key) {
		
		String config = ConfigManager.getConfigJson();
		String result = null;
		
		try {
			// A config string that does not parse as a JSON array throws JSONException, which is
			// printed before the XML lookup runs.
			JSONArray allTipsArray = new JSONArray(config);
				
			if(allTipsArray.length() > 0){
				for(int i = 0; i < allTipsArray.length(); i++){
					JSONObject tipMsgObj = allTipsArray.getJSONObject(i);
					// The first matching entry wins. A matching entry with no value_tip gives ""
					// from optString, which replaceAppName returns unchanged.
					if(tipMsgObj != null && key.equals(tipMsgObj.optString("key_tip"))){
						result = tipMsgObj.optString("value_tip");
						return replaceAppName(result);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		InputStream inputStream = null;
		
		try {

			inputStream = StringResolver.class.getResourceAsStream(assetPath);
			XmlPullParser parser = Xml.newPullParser();
	        parser.setInput(inputStream, "UTF-8");  
	        int event_type = parser.getEventType();  
	        boolean done = false;
	        // init turns true at the resources root tag, so string tags are matched only after it.
	        boolean init = false;
	        while(event_type != XmlPullParser.END_DOCUMENT &&
	        		!done){
	            switch(event_type){
	            case XmlPullParser.START_TAG:
	            	if("resources".equals(parser.getName()))
	            		init = true;
	                else if(init && "string".equals(parser.getName())){
	                	// The first attribute of each string tag is taken as its name, so the key
	                	// must be in the first attribute.
	                	String name = parser.getAttributeValue(0);
	                	if(name != null && name.equals(key)){
	                		// nextText leaves the parser on the end tag. done then stops the loop
	                		// before parser.next can move further.
	                		result = parser.nextText();
	                		done = true;
	                	}
	                }
	                break;
	            }
	            // stop reading as soon as the value was found
	            if (!done) {
	                event_type = parser.next();
	            }
	        }
		} catch (Throwable ex) {
			// In debug builds any parse or read error is rethrown as a RuntimeException. Otherwise
			// it is logged, and whatever result holds is returned.
			if (AppGlobals.debug) {
				throw new RuntimeException(ex);
			} else {
				Log.e(StringResolver.class.getName(), "getStringXmlValue", ex);
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					Log.e(StringResolver.class.getName(), "getStringXmlValue.IOException", ex);
				}
			}
		}
		return replaceAppName(result);
	}
	
	private String replaceAppName(String result) {
		
		// Null or empty results are returned as they are, without a package lookup.
		if(TextUtils.isEmpty(result)){
			return result;
		}
		String appName = getAppLabel(CleanApplication.getContext().getPackageName());
		if(TextUtils.isEmpty(appName)){
			return result;
		}
		// replaceAll treats each phrase as a regular expression. Neither contains special
		// characters, so both match literally.
		result = result.replaceAll("360卫士", appName);
		result = result.replaceAll("360手机卫士", appName);
		return result;
	}
	
	public String getAppLabel(String packageName) {
		String result = null;
		try {
			PackageManager pm = AppGlobals.context.getPackageManager();
			PackageInfo pi = null;
			try {
				// A failed lookup is swallowed here, leaving pi null and the returned label null.
				pi = pm.getPackageInfo(packageName, 0);
			} catch (Throwable ex) {
			}
			if (pi != null) {
				CharSequence cs = pm.getApplicationLabel(pi.applicationInfo);
				result = cs.toString();
			}
		} catch (Throwable ex) {
			if (AppGlobals.debug) {
				ex.printStackTrace();
			}
		}
		return result;
	}
}
