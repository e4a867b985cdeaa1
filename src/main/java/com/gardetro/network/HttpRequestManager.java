/*
 * Sends GET requests through one shared OkHttp client and delivers each outcome on the Android
 * main thread. A request url is built from a ServiceUrlBean's host and service key plus query
 * parameters, then the call is enqueued. Its body is either handed over as a String or parsed by
 * Gson into the type captured by the ResponseCallback subclass. Success and failure both go
 * through a main-looper Handler, so callbacks run on the UI thread and exceptions they throw are
 * caught and printed. requestConfig sits in front of this path and answers five configuration urls
 * with fixed local values instead of calling the network.
 */
package com.gardetro.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.gardetro.device.JsonUtils;
import com.gardetro.device.StringUtils;
import com.gardetro.network.model.AutoScanConfigBean;
import com.gardetro.network.model.CleanUpEndLeadPageBean;
import com.gardetro.network.model.DataResult;
import com.gardetro.network.model.LifeNewsBean;
import com.gardetro.network.model.ListResult;
import com.gardetro.network.model.Result;
import com.gardetro.network.model.ScanConfigBeanTwo;
import com.gardetro.network.model.ServiceUrlBean;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestManager {
	/**
	 * Static builder; only the private constructor configures it, and getInstance creates at most
	 * one instance, so it is configured once.
	 */
	private static final OkHttpClient.Builder             clientBuilder = new OkHttpClient.Builder();
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private static volatile HttpRequestManager               instance;
	private              OkHttpClient client;
	private              Handler                          mainHandler;
	private              Map<String, String>              headers       = new HashMap<String, String>();
	private              Gson                             gson;

	private HttpRequestManager() {
		// in-memory cookie jar keyed by host
		clientBuilder.connectTimeout(20L, TimeUnit.SECONDS).cookieJar(new CookieJar() {
			// Maps a host name to its cookie list. Path, domain and expiry are not consulted, so
			// loadForRequest returns every cookie stored for the host, and nothing outlives the
			// process.
			private final HashMap<String, List<Cookie>> cookieStore = new HashMap();

			// synchronized on the jar so OkHttp calls running on different threads do not
			// interleave reads and writes of cookieStore.
			public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
				// the host's cookies of other names stay
				List<Cookie> merged = new ArrayList<Cookie>(cookies);
				List<Cookie> old = this.cookieStore.get(url.host());
				// Example: stored [a=1, b=2] and a response setting [b=3] give [b=3, a=1]. New
				// cookies come first, then each old one whose name no new cookie uses.
				if (old != null) {
					for (Cookie c : old) {
						boolean replaced = false;
						for (Cookie n : cookies) {
							replaced |= n.name().equals(c.name());
						}
						if (!replaced) {
							merged.add(c);
						}
					}
				}
				this.cookieStore.put(url.host(), merged);
			}

			public synchronized List<Cookie> loadForRequest(HttpUrl url) {
				List cookies = (List) this.cookieStore.get(url.host());
				// Never returns null; a host with nothing stored gets an empty list.
				return cookies != null?cookies:new ArrayList();
			}
		});
		this.client = clientBuilder.build();
		// Handler on the main looper; postSuccess and postFailure route every callback through it.
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.gson = new Gson();
	}

	/**
	 * The lock is taken only while instance is still null, so calls after the first return without
	 * synchronizing.
	 */
	public static HttpRequestManager getInstance() {
		if(instance == null) {
			synchronized(HttpRequestManager.class) {
				if(instance == null) {
					instance = new HttpRequestManager();
				}
			}
		}

		return instance;
	}

	private void doRequest(ServiceUrlBean host, ResponseCallback callback, HashMap<String, String> params) {
		Request request = this.buildRequest(host.getHost_url() + host.getService_key(), params);
		this.execute(host.getService_key(), callback, request);
	}

	/**
	 * Public entry that always goes to the network, unlike requestConfig.
	 */
	public static void request(ServiceUrlBean host, ResponseCallback callback,
			HashMap<String, String> params) {
		getInstance().doRequest(host, callback, params);
	}

	/**
	 * Answers some known urls with built-in defaults and requests all others over the network.
	 */
	public static void requestConfig(ServiceUrlBean host,
			final ResponseCallback callback, final HashMap<String, String> params) {
		// The local answers call onSuccess synchronously on the caller's thread, not posted to the
		// main thread, and ignore params. Each check relies on ServiceUrlBean.equals, because
		// every ServiceUrls getter builds a new bean.
		if(ServiceUrls.getClearToolUrl().equals(host)) {
			DataResult result = new DataResult();
			ScanConfigBeanTwo config = new ScanConfigBeanTwo();
			ScanConfigBeanTwo.PopupBean popupBean = new ScanConfigBeanTwo.PopupBean();
			popupBean.setInternal_storage_config("10_1024");
			popupBean.setPeriod(24);
			config.setPopup(JsonUtils
					.asList(new ScanConfigBeanTwo.PopupBean[]{popupBean}));
			ScanConfigBeanTwo.PushBean pushBean = new ScanConfigBeanTwo.PushBean();
			pushBean.setEnd("23:59:59");
			pushBean.setStart("06:00:00");
			pushBean.setThreshold(5);
			pushBean.setTop_timing("1");
			pushBean.setType("D");
			config.setPush(JsonUtils.asList(new ScanConfigBeanTwo.PushBean[]{pushBean}));
			ScanConfigBeanTwo.FormBean formBean = new ScanConfigBeanTwo.FormBean();
			formBean.setForm_type("2");
			formBean.setPage_type("speeding");
			config.setForm(JsonUtils.asList(new ScanConfigBeanTwo.FormBean[]{formBean}));
			result.setData(config);
			callback.onSuccess(result);
		} else {
			AutoScanConfigBean autoScanConfig;
			LifeNewsBean lifeNewsBean;
			if(ServiceUrls.getDataUrl().equals(host)) {
				ListResult result = new ListResult();
				autoScanConfig = new AutoScanConfigBean();
				AutoScanConfigBean.GarbageScanPopupBean scanPopup = new AutoScanConfigBean.GarbageScanPopupBean();
				scanPopup.setEnd_time("22:00:00");
				scanPopup.setStart_time("08:00:00");
				autoScanConfig.setGarbage_scan_popup(scanPopup);
				result.setData(JsonUtils.asList(new AutoScanConfigBean[]{autoScanConfig}));
				callback.onSuccess(result);
			} else if(ServiceUrls.getSwitchUrl().equals(host)) {
				DataResult result = new DataResult();
				lifeNewsBean = new LifeNewsBean();
				lifeNewsBean.setEnd("23:59:59");
				lifeNewsBean.setStart("08:00:00");
				lifeNewsBean.setShow_max(1);
				lifeNewsBean.setIs_off(0);
				result.setData(lifeNewsBean);
				callback.onSuccess(result);
			} else if(ServiceUrls.getVideoAppsUrl().equals(host)) {
				ListResult result = new ListResult();
				result.setData(JsonUtils.asList(new String[]{
						"com.ss.android.article.video",
						"com.ss.android.ugc.aweme",
						"com.ss.android.ugc.live", "com.youku.phone",
						"com.tencent.qqlive", "com.ninexiu.sixninexiu",
						"com.baidu.haokan", "com.qiyi.video",
						"tv.danmaku.bili", "com.sohu.sohuvideo"}));
				callback.onSuccess(result);
			} else if(ServiceUrls.getResultPageConfUrl().equals(host)) {
				ListResult result = new ListResult();
				CleanUpEndLeadPageBean leadPage1 = new CleanUpEndLeadPageBean();
				leadPage1.setLead_page("1");
				leadPage1.setResult_page("0");
				CleanUpEndLeadPageBean leadPage2 = new CleanUpEndLeadPageBean();
				leadPage2.setLead_page("0");
				leadPage2.setResult_page("3");
				CleanUpEndLeadPageBean leadPage3 = new CleanUpEndLeadPageBean();
				leadPage3.setLead_page("3");
				leadPage3.setResult_page("1");
				CleanUpEndLeadPageBean leadPage4 = new CleanUpEndLeadPageBean();
				leadPage4.setLead_page("4");
				leadPage4.setResult_page("2");
				CleanUpEndLeadPageBean leadPage5 = new CleanUpEndLeadPageBean();
				leadPage5.setLead_page("0");
				leadPage5.setResult_page("4");
				result.setData(JsonUtils.asList(
						new CleanUpEndLeadPageBean[]{leadPage1,
								leadPage2, leadPage3, leadPage4,
								leadPage5}));
				callback.onSuccess(result);
			} else {
				// Any other host falls through to the normal network request with the given
				// params.
				request(host, callback, params);
			}
		}

	}

	/**
	 * Enqueues the call on OkHttp's dispatcher; both outcomes are then posted to the main thread.
	 * host_key is passed on only to postFailure.
	 */
	private void execute(String host_key, final ResponseCallback callback, Request request) {
		this.client.newCall(request).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				HttpRequestManager.this.postFailure(request, e, host_key, callback);
			}

			public void onResponse(Call call, Response response) throws IOException {
				try {
					// Reads the whole body into a string; a null body throws here and is reported
					// through the generic catch below.
					String body = StringUtils.readString(response.body().byteStream());
					// An empty body is reported as a failure with a NullPointerException as its
					// cause.
					if(!StringUtils.isEmpty(body)) {
						Log.d("http-->", body);
						// A callback typed String gets the raw body. Any other type is parsed by
						// Gson into callback.type and cast to Result, so a type that is not a
						// Result subtype throws ClassCastException and is reported by the catch
						// below.
						if(callback.type == String.class) {
							Log.d("http-->3", body);
							HttpRequestManager.this.postSuccess(body, callback);
						} else {
							Log.d("http-->4", body);
							Result result = (Result) HttpRequestManager.this.gson.fromJson(body, (Type) callback.type);
							HttpRequestManager.this.postSuccess(result, callback);
						}
					} else {
						HttpRequestManager
								.this.notifyFailure(response.request(), new NullPointerException(), callback);
					}
				} catch (JsonParseException parseException) {
					HttpRequestManager.this.notifyFailure(response.request(), parseException, callback);
				} catch (Exception exception) {
					HttpRequestManager.this.notifyFailure(response.request(), exception, callback);
				}

			}
		});
	}

	/**
	 * Failure path for errors raised after a response arrived; it passes no host key.
	 */
	private void notifyFailure(Request request, Exception e, ResponseCallback callback) {
		this.postFailure(request, e, (String) null, callback);
	}

	/**
	 * Delivers onError on the main thread. A null callback is skipped, and an exception thrown by
	 * onError is printed instead of propagating into the Handler loop.
	 */
	private void postFailure(final Request request, final Exception e, String host_key,
			final ResponseCallback callback) {
		this.mainHandler.post(new Runnable() {
			public void run() {
				try {
					if(callback != null) {
						callback.onError(request, e);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}

			}
		});
	}

	/**
	 * Same delivery rules as postFailure, for onSuccess.
	 */
	private void postSuccess(final Object data, final ResponseCallback callback) {
		this.mainHandler.post(new Runnable() {
			public void run() {
				if(callback != null) {
					try {
						callback.onSuccess(data);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * A null params gets a fresh map; otherwise putAll writes into the caller's map, so a reused
	 * map keeps the added entries. The url passes through ServiceUrls.resolve before the query is
	 * appended, and the Request defaults to GET.
	 */
	private Request buildRequest(String host, HashMap<String, String> params) {
		if(params == null) {
			params = new HashMap();
		}
		params.putAll(ServiceUrls.newCommonParams());
		String url = StringUtils.buildUrl(ServiceUrls.resolve(host), params);
		Log.i("shengji",url);
		Request request = (new Request.Builder()).url(url).build();
		return request;
	}

	/**
	 * Subclasses must bind T, e.g. new ResponseCallback<DataResult>() {...}. The constructor reads
	 * that argument once, so execute knows what to parse the body into.
	 */
	public abstract static class ResponseCallback<T> {
		Type type;

		public ResponseCallback() {
			this.type = resolveType(this.getClass());
		}

		/**
		 * Reads only the immediate generic superclass. An anonymous subclass of a raw
		 * ResponseCallback, or of a class that already fixed T, sees a plain Class and throws. The
		 * first type argument is canonicalized with Gson's internal helper before being handed to
		 * gson.fromJson.
		 */
		static Type resolveType(Class<?> clazz) {
			Type superClass = clazz.getGenericSuperclass();
			if(superClass instanceof Class) {
				throw new RuntimeException("Missing type parameter.");
			} else {
				ParameterizedType p = (ParameterizedType) superClass;
				return com.google.gson.internal.$Gson$Types.canonicalize(p.getActualTypeArguments()[0]);
			}
		}

		public abstract void onSuccess(T value);

		public abstract void onError(Request request, Exception e);
	}
}
