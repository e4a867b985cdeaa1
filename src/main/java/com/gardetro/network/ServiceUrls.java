/*
 * Builds the host/path pairs that the request code sends to, and rewrites urls toward an optional
 * override server. Each getter returns a new ServiceUrlBean on every call, so callers that compare
 * beans rely on ServiceUrlBean.equals. resolve is applied both to full request urls in
 * HttpRequestManager.buildRequest and to the Retrofit base url.
 */
package com.gardetro.network;

import com.gardetro.network.model.ServiceUrlBean;

import java.util.HashMap;

public class ServiceUrls {
	/**
	 * With the system property weatherwhole.server set (e.g. http://127.0.0.1:8080), a request
	 * for http://host/path goes to that server as SERVER/host/path; unset, the url stays as it is.
	 */
	public static String resolve(String url) {
		String server = System.getProperty("weatherwhole.server");
		// A url with no http or https prefix passes through unchanged because the pattern is
		// anchored to the start.
		if (server == null || server.isEmpty() || url == null) {
			return url;
		}
		return url.replaceFirst("^https?://", server.replaceAll("/+$", "") + "/");
	}

	/**
	 * Returns a new empty map on each call, so the putAll in buildRequest adds no entries and no
	 * map is shared between requests.
	 */
	public static HashMap<String, String> newCommonParams() {
		HashMap params = new HashMap();
		return params;
	}

	/**
	 * Picks the upload path by exact, case-sensitive model name, e.g. "lazy" gives
	 * "CleanMaster/sendUpload_weatherlazy". Any other name falls back to "CleanMaster/sendUpload",
	 * and a null model throws NullPointerException.
	 */
	public static ServiceUrlBean getUploadUrl(String model) {
		return model.equals("helper")?new ServiceUrlBean(
						"http://service.example/",
						"CleanMaster/sendUpload_cleanhelper"):(model
				.equals("assistant")?new ServiceUrlBean(
						"http://service.example/",
						"CleanMaster/sendUpload_cleanassistant"):(model
				.equals("cleanwhole")?new ServiceUrlBean(
						"http://service.example/",
						"CleanMaster/sendUpload_cleanwhole"):(model
				.equals("lazy")?new ServiceUrlBean(
						"http://service.example/",
						"CleanMaster/sendUpload_weatherlazy"):(model
				.equals("pocket")?new ServiceUrlBean(
						"http://service.example/",
						"CleanMaster/sendUpload_weatherpocket"):(model
				.equals("weatherwhole")?new ServiceUrlBean(
						"http://service.example/",
						"CleanMaster/sendUpload_weatherwhole"):new ServiceUrlBean(
						"http://service.example/",
						"CleanMaster/sendUpload"))))));
	}

	public static ServiceUrlBean getActiveUrl() {
		return new ServiceUrlBean("http://service.example/","active");
	}

	public static ServiceUrlBean getUpdateUrl() {
		return new ServiceUrlBean("http://service.example/","app/getIsUpdate");
	}

	public static ServiceUrlBean getPopConfUrl() {
		return new ServiceUrlBean("http://service.example/","pop_conf");
	}

	public static ServiceUrlBean getFunConfUrl() {
		return new ServiceUrlBean("http://service.example/","fun_conf");
	}

	public static ServiceUrlBean getAppStoreUpdateUrl() {
		return new ServiceUrlBean("http://app.example/",
				"AppStore/getIsUpdate");
	}

	public static ServiceUrlBean getWeatherUrl() {
		return new ServiceUrlBean("http://app.example/",
				"api/weather_info.php?app=appstore&format=json");
	}

	/**
	 * This and the next four getters are the hosts requestConfig matches and answers with fixed
	 * values instead of a network call.
	 */
	public static ServiceUrlBean getClearToolUrl() {
		return new ServiceUrlBean("http://app.example/",
				"index/clearTool");
	}

	public static ServiceUrlBean getDataUrl() {
		return new ServiceUrlBean("http://data.example/",
				"data?key=API_KEY_PLACEHOLDER");
	}

	public static ServiceUrlBean getSwitchUrl() {
		return new ServiceUrlBean("http://app.example/",
				"cleanPackage/getSwitch");
	}

	public static ServiceUrlBean getVideoAppsUrl() {
		return new ServiceUrlBean("http://app.example/",
				"CleanPackage/getVideoApps");
	}

	public static ServiceUrlBean getResultPageConfUrl() {
		return new ServiceUrlBean("http://app.example/",
				"CleanPackage/getResultPageConf");
	}
}
