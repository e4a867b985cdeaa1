package com.qihoo.facade;

import com.qihoo.secstore.callback.CallbackListener;
import com.qihoo.facade.model.ResultCallback;

public class TrackerFacade {

  public static CallbackListener delegate;

  /**
   * Forwards callback to delegate.onCallback. Throws NullPointerException until delegate is set.
   */
  public static void setTracker(ResultCallback callback) {
    delegate.onCallback(callback);
  }

}
