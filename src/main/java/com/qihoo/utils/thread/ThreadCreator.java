package com.qihoo.utils.thread;

/** Makes the app's named worker threads. */
public final class ThreadCreator {

    private ThreadCreator() {
    }

    public static Thread newThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }
}
