package com.gardetro.network.model;

/** A server answer carrying one object under "data". */
public class DataResult<T> extends Result {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
