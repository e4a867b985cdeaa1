package com.gardetro.network2;

import java.io.IOException;

/**
 * A reply the server answered with a non-zero code (or that could not be parsed). It keeps the raw
 * body and, where it could be parsed, the converted object.
 */
public class NetApiException extends IOException {
    private final int code;
    private final String oriBodyContent;
    private Object convertedObj;

    public NetApiException(int code, String message, String oriBodyContent) {
        super(message);
        this.code = code;
        this.oriBodyContent = oriBodyContent;
    }

    public int getCode() {
        return code;
    }

    public String getOriBodyContent() {
        return oriBodyContent;
    }

    public Object getConvertedObj() {
        return convertedObj;
    }

    public void setConvertedObj(Object convertedObj) {
        this.convertedObj = convertedObj;
    }
}
