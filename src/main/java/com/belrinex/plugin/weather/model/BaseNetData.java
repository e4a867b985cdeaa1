package com.belrinex.plugin.weather.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope every weather server reply shares: a result code (0 means success) and a message.
 */
public class BaseNetData {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
}
