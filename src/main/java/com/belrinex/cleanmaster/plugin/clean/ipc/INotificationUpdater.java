/*
 * A Binder interface with one call, updateNotification(Bundle). A server subclasses Stub and
 * implements the method. Clients turn an IBinder into the interface with Stub.asInterface, which
 * returns either the local Stub or a Proxy. Proxy and onTransact share one wire format: the
 * interface token, then an int flag (1 for a bundle, 0 for null) followed by the bundle, and an
 * exception header in the reply.
 */
package com.belrinex.cleanmaster.plugin.clean.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the persistent weather notification service: the client hands it the
 * bundle of data the notification shows.
 */
public interface INotificationUpdater extends IInterface {
    /**
     * Interface token written by the proxy and checked by onTransact; it is also the key for
     * queryLocalInterface. Both ends must use the same string.
     */
    String DESCRIPTOR = "com.belrinex.cleanmaster.plugin.clean.ipc.INotificationUpdater";

    void updateNotification(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements INotificationUpdater {
        /**
         * The first call code, and the only transaction this interface handles.
         */
        private static final int TRANSACTION_updateNotification = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it within the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy that parcels the
         * call.
         */
        public static INotificationUpdater asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof INotificationUpdater) {
                return (INotificationUpdater) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_updateNotification) {
                data.enforceInterface(DESCRIPTOR);
                // Reads the null flag the proxy wrote: nonzero means a bundle follows, zero means
                // the call carried null.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                updateNotification(bundle);
                // Writes the no-exception header that the proxy's readException expects.
                reply.writeNoException();
                return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INotificationUpdater {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void updateNotification(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call. readException then rethrows any
                    // exception the server wrote into the reply.
                    remote.transact(TRANSACTION_updateNotification, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
