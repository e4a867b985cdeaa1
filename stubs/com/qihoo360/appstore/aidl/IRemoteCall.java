/*
 * Stand-in for the host app store's AIDL interface com.qihoo360.appstore.aidl.IRemoteCall: a call
 * "call(method, arg, bundle, callback)" whose last argument is a binder the other side may call
 * back later.
 */
package com.qihoo360.appstore.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteCall extends IInterface {

    Bundle call(String method, String arg, Bundle bundle, IRemoteCall callback) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCall {
        private static final String DESCRIPTOR = "com.qihoo360.appstore.aidl.IRemoteCall";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCall asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteCall ? (IRemoteCall) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != BundleCalls.TRANSACTION_CALL) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String method = data.readString();
            String arg = data.readString();
            Bundle bundle = BundleCalls.readBundle(data);
            Bundle result = call(method, arg, bundle, asInterface(data.readStrongBinder()));
            reply.writeNoException();
            BundleCalls.writeBundle(reply, result);
            return true;
        }

        private static final class Proxy implements IRemoteCall {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle call(String method, String arg, Bundle bundle, IRemoteCall callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(method);
                    data.writeString(arg);
                    BundleCalls.writeBundle(data, bundle);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(BundleCalls.TRANSACTION_CALL, data, reply, 0);
                    reply.readException();
                    return BundleCalls.readBundle(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
