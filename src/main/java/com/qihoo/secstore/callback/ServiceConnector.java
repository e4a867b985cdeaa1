/*
 * Contract to connect, bind and unbind by tag, send Bundles to channels, and track a token.
 */
package com.qihoo.secstore.callback;

import android.os.Bundle;

public interface ServiceConnector {
    void connect();
    void bind(String tag);
    void unbind(String tag);
    void send(String channelId, Bundle bundle, int flag);
    void put(String id, String token);
    String getStatus();
    String getToken();
}
