/*
 * Holds an immutable host url and service path pair with value equality, so two beans naming the
 * same endpoint are equal and hash alike.
 */
package com.gardetro.network.model;

import android.text.TextUtils;

/** A server endpoint: the host url and the service path under it. */
public class ServiceUrlBean {
    private final String host_url;
    private final String service_key;

    public ServiceUrlBean(String host_url, String service_key) {
        this.host_url = host_url;
        this.service_key = service_key;
    }

    public String getHost_url() {
        return host_url;
    }

    public String getService_key() {
        return service_key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceUrlBean)) {
            return false;
        }
        ServiceUrlBean other = (ServiceUrlBean) o;
        // TextUtils.equals counts two nulls as equal, so two beans with null fields match;
        // instanceof already rejects null.
        return TextUtils.equals(host_url, other.host_url) && TextUtils.equals(service_key, other.service_key);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null part counts as 0, so a bean with both parts null hashes to 0.
        return (host_url == null ? 0 : host_url.hashCode()) * 31 + (service_key == null ? 0 : service_key.hashCode());
    }
}
