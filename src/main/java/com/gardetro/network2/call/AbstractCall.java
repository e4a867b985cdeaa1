package com.gardetro.network2.call;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Call whose answer comes from local code instead of the network: subclasses give execute(),
 * enqueue runs it on a worker thread and answers on the main thread, like Retrofit on Android.
 */
public abstract class AbstractCall<T> implements Call<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean canceled;
    private volatile boolean executed;

    @Override
    public void enqueue(final Callback<T> callback) {
        executed = true;
        EXECUTOR.execute(() -> {
            try {
                Response<T> response = execute();
                MAIN.post(() -> {
                    if (canceled) {
                        callback.onFailure(AbstractCall.this, new IOException("Canceled"));
                    } else {
                        callback.onResponse(AbstractCall.this, response);
                    }
                });
            } catch (Throwable t) {
                MAIN.post(() -> callback.onFailure(AbstractCall.this, t));
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Request request() {
        return new Request.Builder().url("http://localhost/").build();
    }

    @Override
    public abstract Call<T> clone();

    @Override
    public abstract Response<T> execute() throws IOException;
}
