/*
 * Abstract base mapping a request Bundle to a reply Bundle through call, keeping four constructor
 * strings and a binder the constructor leaves null.
 */
package com.qihoo.secstore.binder;

import android.os.Bundle;
import android.os.IInterface;

public abstract class BinderCallBase {
    protected IInterface binder;
    protected String pkgName, appKey, sign, token;

    public BinderCallBase(String pkgName, String appKey, String sign, String token) {
        this.pkgName = pkgName;
        this.appKey = appKey;
        this.sign = sign;
        this.token = token;
    }

    public abstract Bundle call(Bundle params);
}
