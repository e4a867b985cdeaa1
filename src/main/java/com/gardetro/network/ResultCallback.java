package com.gardetro.network;

/** Receives the result of a request once it has arrived. */
public interface ResultCallback<T> {
    void onResult(T result);
}
