/*
 * Keeps the device's latest NetworkInfo in a static cache and tells registered observers when
 * connectivity changes. A single instance receives each new NetworkInfo through onNetworkChanged,
 * which overwrites the cache and reduces the info to a connected flag and a network type.
 * Observers are called only when either value differs from the last one seen, and each call is
 * timed when logging is enabled. getNetworkInfo reads the same cache and asks ConnectivityManager
 * again when the cache is empty or a refresh is forced.
 */
package com.qihoo.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.qihoo.common.log.Logger2;
import com.qihoo.utils.AppContext;
import com.qihoo.utils.ProcessNameUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络监控器
 */
public class NetworkMonitor {
    private static final String TAG = "NetworkMonitor";

    /**
     * Shared by onNetworkChanged, which overwrites it with every value it receives, null included,
     * and by getNetworkInfo, which refills it when it is null or forced.
     */
    private static NetworkInfo currentNetworkInfo = TelephonyUtils.getNetworkInfo(true);

    /**
     * Lazily created singleton holder.
     */
    private static class InstanceHolder {
        /**
         * The JVM creates the instance on the first getInstance call, and class initialization
         * makes that thread-safe.
         */
        static final NetworkMonitor instance = new NetworkMonitor();
    }

    public interface NetworkObserver {
        /**
         * @param connected connected or not
         */
        void onNetworkChanged(boolean connected);
    }

    /**
     * The last state that was acted on; with the starting values false and -1, the first connected
     * network always triggers a notification.
     */
    private boolean connected = false;
    private int networkType = -1;

    /**
     * Observers are the keys, and the values are never read here; the concurrent map lets the
     * notify loop run while the map is changed, without a ConcurrentModificationException.
     */
    private final Map<NetworkObserver, String> observers = new ConcurrentHashMap<>();

    public static NetworkMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public void onNetworkChanged(final NetworkInfo networkInfo) {
        if (currentNetworkInfo != null) {
            Logger2.log(TAG,"onReceive netchange " + ProcessNameUtil.getProcessName() + " curNetworkInfo: " + currentNetworkInfo.hashCode() + " " + currentNetworkInfo.getTypeName() + " " + currentNetworkInfo.isConnected());
        } else {
            Logger2.log(TAG,"onReceive netchange " + ProcessNameUtil.getProcessName() + " null");
        }

        if (networkInfo != null) {
            Logger2.log(TAG,"onReceive netchange " + ProcessNameUtil.getProcessName() + " newNetworkInfo: " + networkInfo.hashCode() + " " + networkInfo.getTypeName() + " " + networkInfo.isConnected());
        } else {
            Logger2.log(TAG,"onReceive netchange " + ProcessNameUtil.getProcessName() + " null");
        }

        // The cache is replaced before observers run, so a getNetworkInfo(false) call made during
        // notification returns the new info.
        currentNetworkInfo = networkInfo;

        // A null info counts as disconnected with type -1.
        boolean connected = false;
        int networkType = -1;

        if (networkInfo != null) {
            connected = networkInfo.isConnected();
            networkType = networkInfo.getType();
        }

        // Example: moving from connected Wi-Fi to connected mobile keeps connected true but
        // changes the type, so observers are still called, with true.
        if (this.connected != connected || networkType != this.networkType) {
            // Notify every observer, timing each one when logging is enabled
            long tStart = SystemClock.elapsedRealtime();

            // The map is built only when logging is on; the catch around put ignores a failure if
            // the map is still null.
            Map<NetworkObserver, Long> mapTime = null;
            if (Logger2.isLoggable()) {
                mapTime = new HashMap<>();
            }
            for (final NetworkObserver observer : observers.keySet()) {
                long timeStart = SystemClock.elapsedRealtime();
                observer.onNetworkChanged(connected);
                if (Logger2.isLoggable()){
                    long timeSub = SystemClock.elapsedRealtime() - timeStart;
                    try {
                        mapTime.put(observer,timeSub);
                    } catch (Exception ignored) {
                    }
                    Logger2.log( TAG,"notifyObserverNetworkChanged."
                            + "processName = "
                            + ProcessNameUtil.getProcessName()
                            + ", timeTotalSub = "
                            + timeSub
                            + ", observer = "
                            + observer
                            + " isNetWorkConnect: "
                            + connected);
                }
            }
            if (Logger2.isLoggable()) {
                long timeTotal = SystemClock.elapsedRealtime() - tStart;
                Logger2.log(TAG, "notifyObserverNetworkChanged time: "
                        + ", timeTotal = "
                        + timeTotal
                        + ", curNetworkInfo = " + currentNetworkInfo
                        + ", mapTime = " + mapTime
                        + " isNetWorkConnect: "
                        + connected);
            }
        }

        // Saved after notifying, and also when nothing changed.
        this.connected = connected;
        this.networkType = networkType;
    }

    private NetworkMonitor() {
    }

    /**
     * 从系统中获取当前网络状态
     *
     * @return NetworkInfo
     */
    public static NetworkInfo getNetworkInfo(boolean force) {
        // When force is true the cache is skipped; a null answer from the system leaves the cache
        // null, so the next call asks again.
        if (currentNetworkInfo == null || force) {
            try {
                ConnectivityManager connManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                currentNetworkInfo = connManager.getActiveNetworkInfo();
            } catch (NullPointerException e){
                if (Logger2.isLoggable()) {
                    Logger2.logThrowable(TAG, "getNetworkInfo", e);
                }
            }

            if (Logger2.isLoggable() && currentNetworkInfo != null )
                Logger2.log(TAG,"getNetworkInfo " + currentNetworkInfo.isConnected() + " " + currentNetworkInfo.getType() + " " + currentNetworkInfo.getSubtype() + " " + currentNetworkInfo.getTypeName()
                        + " " + currentNetworkInfo.getSubtypeName() + currentNetworkInfo.getState() + currentNetworkInfo.getReason() + " "
                        + currentNetworkInfo.toString());
        }
        // Null when the system reports no active network.
        return currentNetworkInfo;
    }
}
