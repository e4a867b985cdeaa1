package com.gardetro.network.model;

import java.util.List;

/** A server answer carrying a list under "data". */
public class ListResult<T> extends Result {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
