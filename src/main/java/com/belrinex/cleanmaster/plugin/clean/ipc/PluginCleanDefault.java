/*
 * Defines a hand-written binder interface with three remote calls, identified by DESCRIPTOR. Its
 * Stub turns incoming Parcels into calls on a local implementation. onTransact checks the
 * interface token and reads arguments in a fixed layout. It then calls the method and writes the
 * reply. Callers must use the same transaction codes, descriptor and argument layout.
 */
package com.belrinex.cleanmaster.plugin.clean.ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface PluginCleanDefault extends IInterface {
    /**
     * Must equal the token the caller writes, or enforceInterface rejects the transaction.
     */
    public static final String DESCRIPTOR = "com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault";

    public Bundle getResult() throws RemoteException;

    public void startMemClean() throws RemoteException;

    public void dispatchIntent(Intent intent) throws RemoteException;

    //实现Binder
    public static abstract class Stub extends Binder implements PluginCleanDefault {

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: startMemClean is +0, dispatchIntent +1
         * and getResult +2. Renumbering them breaks any caller built with the old values.
         */
        private static final int TRANSACTION_startMemClean = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private static final int TRANSACTION_dispatchIntent = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_getResult = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            //建立binder对象和接口的关系
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the standard interface query with the descriptor string.
                    reply.writeString(PluginCleanDefault.DESCRIPTOR);
                    return true;
                case TRANSACTION_getResult: {
                    // Throws SecurityException when the Parcel's token does not match DESCRIPTOR,
                    // before any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = this.getResult();//获取远程方法
                    reply.writeNoException();//响应
                    // The reply carries a null marker: 1 followed by the Bundle, or just 0 when
                    // the result is null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_startMemClean: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startMemClean();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    // A nonzero int means an Intent follows in the Parcel; 0 delivers null, which
                    // dispatchIntent ignores.
                    Intent intent = (data.readInt() != 0) ?
                            Intent.CREATOR.createFromParcel(data) : null;
                    this.dispatchIntent(intent);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        //将当前的binder对象Stub对象返回给服务调用者
        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so in-process callers get this object directly.
            return this;
        }

    }
}
