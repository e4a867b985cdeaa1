/*
 * On a Wi-Fi connect broadcast, looks up the connected network's name and hands it to PushNotifier
 * to show as a notification. getConnectedSsid supplies the name: it prefers the saved
 * configuration whose id matches the current network over the live connection info, and it strips
 * surrounding quotes. Wi-Fi enable and disable broadcasts are read but lead to no action.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;

import com.belrinex.cleanmaster.plugin.clean.utils.PushNotifier;

import java.util.List;

@RequiresApi(api = 24)
public class WifiStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                default:
                    break;
            }
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                // Only CONNECTED triggers the notification; connecting, disconnected and other
                // states are ignored.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    String connectedSsid = getConnectedSsid(ctx);
                    PushNotifier.getInstance()
                            .pushNotification(ctx, connectedSsid, 1001);
                }
            }
        }
    }

    private String getConnectedSsid(Context context) {
        // Stays empty when there is no connection info, so the notification then gets an empty
        // name.
        String connectedWifiName = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (null == wifiManager) {
                return "";
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null != wifiInfo) {
                connectedWifiName = wifiInfo.getSSID();
                int connectedWifiId = wifiInfo.getNetworkId();
                List<WifiConfiguration> savedWifis = wifiManager.getConfiguredNetworks();

                if (null != savedWifis) {
                    // The loop does not stop at the first match, so if several saved
                    // configurations share the id, the last one wins.
                    for (WifiConfiguration configuration : savedWifis) {
                        if (configuration.networkId == connectedWifiId) {
                            connectedWifiName = configuration.SSID;
                        }
                    }
                }
            }
            // Removes at most one quote from each end: "\"Home\"" becomes Home, and a name without
            // quotes is kept as is.
            if (connectedWifiName != null) {
                if (connectedWifiName.startsWith("\"")) {
                    connectedWifiName = connectedWifiName.substring(1);
                }
                if (connectedWifiName.endsWith("\"")) {
                    connectedWifiName = connectedWifiName
                            .substring(0, connectedWifiName.length() - 1);
                }
            }
        } catch (Exception e) {
            // Any exception thrown above yields the placeholder name "wifi".
            connectedWifiName = "wifi";
        }
        // String concatenation turns a null name into the text "null" instead of returning null.
        return "" + connectedWifiName;
    }
}
