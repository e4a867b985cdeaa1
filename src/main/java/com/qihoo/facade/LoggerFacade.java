/*
 * Routes every static call to the ServiceConnector held in delegate, so each method throws
 * NullPointerException until delegate is assigned. The forwarding follows position, not name:
 * logEvent goes to bind, setUserId to unbind, flush to connect, logEventWithValue to put,
 * getUserId to getToken and getSessionId to getStatus.
 */
package com.qihoo.facade;

import android.os.Bundle;

import com.qihoo.secstore.callback.ServiceConnector;

public class LoggerFacade {

  public static ServiceConnector delegate;

  public static void logEventWithParams(String eventName, Bundle params, int flag) {
    delegate.send(eventName, params, flag);
  }

  public static void logEvent(String eventName) {
    delegate.bind(eventName);
  }

  public static void logEventWithValue(String format, String mInterfacePath) {
    delegate.put(format, mInterfacePath);
  }

  public static void setUserId(String userId) {
    delegate.unbind(userId);
  }

  public static void flush() {
    delegate.connect();
  }

  public static String getUserId() {
    return delegate.getToken();
  }

  public static String getSessionId() {
    return delegate.getStatus();
  }

}
