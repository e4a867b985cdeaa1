/*
 * Stand-in for the host app store's AIDL plumbing (com.qihoo360.appstore.aidl.*): the host's
 * interfaces all carry one call, "call(String, String, Bundle)", which this class writes into and
 * reads from a Parcel the way generated AIDL code does, so a proxy can reach a binder in another
 * process.
 */
package com.qihoo360.appstore.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BundleCalls {

    static final int TRANSACTION_CALL = IBinder.FIRST_CALL_TRANSACTION;

    /** The service side of one call. */
    public interface Callee {
        Bundle call(String method, String arg, Bundle bundle) throws RemoteException;
    }

    private BundleCalls() {
    }

    /** Client side: sends the call through the binder and reads the answer. */
    public static Bundle transact(IBinder remote, String descriptor, String method, String arg, Bundle bundle)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeString(method);
            data.writeString(arg);
            writeBundle(data, bundle);
            remote.transact(TRANSACTION_CALL, data, reply, 0);
            reply.readException();
            return readBundle(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Service side: answers a call read from data; false for a code that is not a call. */
    public static boolean onTransact(Callee callee, String descriptor, int code, Parcel data, Parcel reply)
            throws RemoteException {
        if (code != TRANSACTION_CALL) {
            return false;
        }
        data.enforceInterface(descriptor);
        String method = data.readString();
        String arg = data.readString();
        Bundle result = callee.call(method, arg, readBundle(data));
        reply.writeNoException();
        writeBundle(reply, result);
        return true;
    }

    static void writeBundle(Parcel p, Bundle b) {
        if (b == null) {
            p.writeInt(0);
        } else {
            p.writeInt(1);
            b.writeToParcel(p, 0);
        }
    }

    static Bundle readBundle(Parcel p) {
        return p.readInt() != 0 ? Bundle.CREATOR.createFromParcel(p) : null;
    }
}
