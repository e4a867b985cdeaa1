package com.gardetro.network.model;

/** An update notice of the server: its message and the download url. */
public class TestBean {
    private String message;
    private String url;

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
