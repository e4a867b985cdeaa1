/*
 * Stand-in for the host app store's AIDL interface com.qihoo360.appstore.aidl.ILoginWrapper: one call
 * "call(method, arg, bundle)" answered by the other side (see BundleCalls).
 */
package com.qihoo360.appstore.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.appstore.aidl.BundleCalls;

public interface ILoginWrapper extends IInterface {

    Bundle call(String method, String arg, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ILoginWrapper {
        private static final String DESCRIPTOR = "com.qihoo360.appstore.aidl.ILoginWrapper";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILoginWrapper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILoginWrapper ? (ILoginWrapper) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return BundleCalls.onTransact(this::call, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements ILoginWrapper {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle call(String method, String arg, Bundle bundle) throws RemoteException {
                return BundleCalls.transact(remote, DESCRIPTOR, method, arg, bundle);
            }
        }
    }
}
