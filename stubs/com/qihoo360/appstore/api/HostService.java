/*
 * Stand-in for the host app store this app can run inside (com.qihoo360.appstore.api.HostService).
 * The host program is not rebuilt; this plain stand-in does what the app's bridge needs of it:
 * it publishes the binders the app's wrappers call (stat, host info, login, start, auth guide),
 * keeps what they send (stat events, the current and previous page, int preferences), answers
 * with what it holds, and binds the app's default binder to call into the app as a host in
 * another process does, through parcels.
 */
package com.qihoo360.appstore.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.qihoo360.appstore.aidl.IHostWrapper;
import com.qihoo360.appstore.aidl.ILoginWrapper;
import com.qihoo360.appstore.aidl.IStartWrapper;
import com.qihoo360.appstore.aidl.IStatWrapper;
import com.qihoo360.appstore.aidl.authguider.IAuthGuiderWrapper;
import com.qihoo360.replugin.CustomPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostService {

    /** The app's default binder interface and its calls, in the order the interface declares them. */
    private static final String PLUGIN_DESCRIPTOR = "com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault";
    private static final int CALL_START_MEM_CLEAN = IBinder.FIRST_CALL_TRANSACTION;
    private static final int CALL_DISPATCH_INTENT = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int CALL_GET_RESULT = IBinder.FIRST_CALL_TRANSACTION + 2;

    private final Context context;
    /** Stat events received: the bundles METHOD_ON_EVENT carried (KEY_ARGS_ID, KEY_ARGS_BUNDLE, KEY_ARGS_ACC). */
    public final List<Bundle> events = new ArrayList<>();
    private String page = "";
    private String prePage = "";
    private final Map<String, Integer> ints = new HashMap<>();

    public HostService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Publishes the host's binders, as the host does when it loads the app. */
    public HostService start() {
        CustomPlugin.publishBinder("IStatWrapper", new IStatWrapper.Stub() {
            @Override
            public Bundle call(String method, String arg, Bundle bundle) {
                return onStat(method, bundle);
            }
        }.asBinder());
        CustomPlugin.publishBinder("IHostWrapper", new IHostWrapper.Stub() {
            @Override
            public Bundle call(String method, String arg, Bundle bundle) {
                Bundle result = new Bundle();
                if ("METHOD_GET_CLIENT_INFO".equals(method)) {
                    result.putString("KEY_HOST_RESULT", clientInfo());
                }
                return result;
            }
        }.asBinder());
        CustomPlugin.publishBinder("ILoginWrapper", new ILoginWrapper.Stub() {
            @Override
            public Bundle call(String method, String arg, Bundle bundle) {
                return new Bundle();
            }
        }.asBinder());
        CustomPlugin.publishBinder("IStartWrapper", new IStartWrapper.Stub() {
            @Override
            public Bundle call(String method, String arg, Bundle bundle) {
                return new Bundle();
            }
        }.asBinder());
        CustomPlugin.publishBinder("IAuthGuiderWrapper", new IAuthGuiderWrapper.Stub() {
            @Override
            public Bundle call(String method, String arg, Bundle bundle) {
                return new Bundle();
            }
        }.asBinder());
        return this;
    }

    /** The host's own entry for a plugin's int preferences. */
    public Bundle call(String method, String pkg, Bundle args) {
        String key = pkg + "/" + args.getString("KEY_ARGS_FILE_NAME") + "/" + args.getString("KEY_ARGS_KEY");
        Bundle result = new Bundle();
        synchronized (ints) {
            if ("METHOD_SET_INT".equals(method)) {
                ints.put(key, args.getInt("KEY_ARGS_VALUE"));
            } else if ("METHOD_GET_INT".equals(method)) {
                Integer v = ints.get(key);
                result.putInt("KEY_RETURN_RESULT", v != null ? v : args.getInt("KEY_ARGS_DEF_VALUE"));
            }
        }
        return result;
    }

    /** Asks the app to open its memory speed-up. */
    public void startMemClean() throws RemoteException {
        transact(CALL_START_MEM_CLEAN, null).recycle();
    }

    /** Hands the app a broadcast the host received. */
    public void dispatchIntent(Intent intent) throws RemoteException {
        transact(CALL_DISPATCH_INTENT, intent).recycle();
    }

    /** The app's result bundle, or null when it has none. */
    public Bundle getResult() throws RemoteException {
        Parcel reply = transact(CALL_GET_RESULT, null);
        try {
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    private Parcel transact(int code, Intent intent) throws RemoteException {
        IBinder binder = CustomPlugin.getCleanDefaulBinder().asBinder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PLUGIN_DESCRIPTOR);
            if (code == CALL_DISPATCH_INTENT) {
                data.writeInt(intent != null ? 1 : 0);
                if (intent != null) {
                    intent.writeToParcel(data, 0);
                }
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private Bundle onStat(String method, Bundle bundle) {
        Bundle result = new Bundle();
        synchronized (this) {
            switch (method) {
                case "METHOD_ON_EVENT":
                    events.add(bundle);
                    break;
                case "METHOD_ON_ENTER":
                    enter(bundle.getString("KEY_ARGS_PAGEID"));
                    break;
                case "METHOD_ON_RESUME":
                    enter(bundle.getString("KEY_CLASS_NAME"));
                    break;
                case "METHOD_GET_PAGEID":
                    result.putString("KEY_RETURN_RESULT", page);
                    break;
                case "METHOD_GET_PRE_PAGEID":
                    result.putString("KEY_RETURN_RESULT", prePage);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    private void enter(String newPage) {
        if (newPage != null && !newPage.equals(page)) {
            prePage = page;
            page = newPage;
        }
    }

    @SuppressWarnings("deprecation")
    private String clientInfo() {
        JSONObject json = new JSONObject();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            json.put("pkgName", context.getPackageName());
            json.put("version_code", String.valueOf(info.versionCode));
            json.put("version_name", info.versionName);
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("cpu", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            json.put("screenSize", dm.widthPixels + "_" + dm.heightPixels);
            json.put("buildId", Build.ID);
            json.put("apkName", context.getPackageName());
        } catch (Exception e) {
            // the host answers with what it could collect
        }
        return json.toString();
    }
}
