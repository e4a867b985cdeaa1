/*
 * Forwards typed get and put calls to the static PreferenceAccessor in delegate, passing all four
 * arguments in the same order and returning the delegate's result unchanged. Each put method maps
 * to the delegate's matching set method, and every call fails with NullPointerException while
 * delegate is null.
 */
package com.qihoo.facade;

import com.qihoo.secstore.callback.PreferenceAccessor;

public class PreferenceFacade {

  public static PreferenceAccessor delegate;

  public static boolean getBoolean(String key, boolean isLocal, boolean isShare, String spdata) {
    return delegate.getBoolean(key, isLocal, isShare, spdata);
  }

  public static void putBoolean(String key, boolean isLocal, boolean isShare, String spdata) {
    delegate.setBoolean(key, isLocal, isShare, spdata);
  }

  /**
   * Key and context are both Strings, so swapping them still compiles and goes unnoticed; the same
   * holds for isLocal and isShare in the boolean methods.
   */
  public static String getString(String key, String context, boolean isLocal, String spdata) {
    return delegate.getString(key, context, isLocal, spdata);
  }

  public static void putString(String key, String context, boolean isLocal, String spdata) {
    delegate.setString(key, context, isLocal, spdata);
  }

  public static void putInt(String key, int context, boolean isLocal, String spdata) {
    delegate.setInt(key, context, isLocal, spdata);
  }

  public static long getLong(String key, long context, boolean isLocal, String spdata) {
    return delegate.getLong(key, context, isLocal, spdata);
  }

  public static void putLong(String key, long context, boolean isLocal, String spdata) {
    delegate.setLong(key, context, isLocal, spdata);
  }

}
