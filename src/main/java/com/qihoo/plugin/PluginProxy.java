/*
 * Loads a plugin off the main thread and reports when it is done. init starts an AsyncTask whose
 * background step calls loadPlugin and succeeds only if pluginContext is non-null afterward.
 * onPostExecute then runs on the main thread and calls the callback only on success.
 */
package com.qihoo.plugin;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.common.log.Logger2;

public class PluginProxy {


    /**
     * Both fields are volatile, so the double-checked lock in loadPlugin and readers on other
     * threads see writes made on the background thread.
     */
    private static volatile ClassLoader pluginClassLoader;
    private static volatile Context pluginContext;

    public static Context getPluginContext() {
        return PluginProxy.pluginContext;
    }

    public static void init(PluginProxy.InitCallback callback) {
        (new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    PluginProxy.loadPlugin();
                    return PluginProxy.pluginContext != null;
                } catch (Exception e) {
                    if (Logger2.isDebug()) {
                        e.printStackTrace();
                    }

                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // On failure the callback is not called, so the caller gets no signal that init
                // did not complete.
                if (callback != null && aBoolean.booleanValue()) {
                    callback.initialized();
                }

            }
        }).execute(new Void[0]);
    }

    private static void loadPlugin() {
        long oldMillsecond = System.currentTimeMillis();
        if (Logger2.isDebug()) {
            Logger2.log("PluginSimulationProxy", "init start");
        }

        // The outer test skips the lock once pluginClassLoader is set, and the second test inside
        // the lock keeps two threads from both running the block.
        if (pluginClassLoader == null) {
            synchronized (PluginProxy.class) {
                if (pluginClassLoader == null) {
                    long sdkMillsecond = System.currentTimeMillis();
                    Logger2.log("PluginSimulationProxy", "loadSmallAppPlugin 耗时： " + (sdkMillsecond - oldMillsecond));
                    long conextMillsecond = System.currentTimeMillis();
                    Logger2.log("PluginSimulationProxy", "RePlugin.isPluginInstalled()： " + false);

                    conextMillsecond = System.currentTimeMillis() - conextMillsecond;
                    Logger2.log("PluginSimulationProxy", "queryPluginContext 耗时：" + conextMillsecond);
                }
            }
        }

        if (Logger2.isDebug()) {
            Logger2.log("PluginSimulationProxy", "" + (System.currentTimeMillis() - oldMillsecond));
        }

    }

    public interface InitCallback {

        void initialized();
    }

}
