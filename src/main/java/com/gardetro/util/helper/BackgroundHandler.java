/*
 * Runs posted tasks one at a time on a single background HandlerThread. The first post or
 * postDelayed call starts the thread, and it is never stopped.
 */
package com.gardetro.util.helper;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundHandler {
   private static Object lock = new Object();
   private static Handler handler = null;

   public static final boolean post(Runnable runnable){
      ensureThread();
      return handler.post(runnable);
   }

   public static final boolean postDelayed(Runnable runnable, long delay){
      ensureThread();
      return handler.postDelayed(runnable, delay);
   }

   private static final void ensureThread(){
      // The lock keeps concurrent first posts from starting two threads.
      synchronized (lock){
         if(null == handler){
            HandlerThread ht = new HandlerThread("ag-lib-ht-1");
            ht.start();
            handler = new Handler(ht.getLooper());
         }
      }

   }
}
