/*
 * Defines a Binder interface with two calls: one registers a reward video listener under a string
 * key, and the other sends a named event with an optional Bundle for a key. Stub is the receiving
 * side. asInterface returns the local Stub when the binder lives in this process, and otherwise
 * wraps it in a Proxy that writes the arguments into a Parcel and sends a blocking transaction.
 * onTransact reads the arguments back in exactly the same order and calls the abstract methods, so
 * both sides must agree on field order, the descriptor and the transaction codes.
 */
package com.selnevik.liby.adspace.reward.self;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMltRewardVideoListenerManager
        extends IInterface {

    abstract class Stub extends Binder
            implements IMltRewardVideoListenerManager {
        /**
         * Proxy writes this string as the interface token, and enforceInterface checks it in
         * onTransact, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.selnevik.liby.adspace.reward.self.IMltRewardVideoListenerManager";

        private static class Proxy
                implements IMltRewardVideoListenerManager {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerListener(String key, IMltRewardVideoAdListener adListener) throws RemoteException {
                // Parcels come from a pool and are recycled in the finally block, even when the
                // call throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeStrongBinder(adListener != null ? adListener.asBinder() : null);
                    // Flags 0 makes a two-way call that blocks until the reply.
                    remote.transact(TRANSACTION_registerListener, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendEvent(String key, String event, Bundle params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(event);
                    // An int marker comes before the Bundle: 1 means a Bundle follows and 0 means
                    // null, and onTransact reads the same marker to decide whether to parse one.
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_sendEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static IMltRewardVideoListenerManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A non-null local interface means the binder belongs to this process, so calls go to
            // it directly without parcelling.
            if (iin != null && iin instanceof IMltRewardVideoListenerManager) {
                return (IMltRewardVideoListenerManager) iin;
            }
            return new Proxy(obj);
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query that Binder uses to identify the
                // interface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    // The listener arrives as a binder and is turned back into a callable
                    // interface, local or proxy, by its own Stub.
                    IMltRewardVideoAdListener adListener =
                            IMltRewardVideoAdListener.Stub.asInterface(data.readStrongBinder());
                    registerListener(key, adListener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    String event = data.readString();
                    Bundle params;
                    if (0 != data.readInt()) {
                        params = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        params = null;
                    }
                    sendEvent(key, event, params);
                    reply.writeNoException();
                    return true;
                }
            }

            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * The codes number the calls from FIRST_CALL_TRANSACTION upward; Proxy and onTransact both use
     * these constants to route each call.
     */
    static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION;

    static final int TRANSACTION_sendEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

    void registerListener(String key,
                          IMltRewardVideoAdListener callback) throws RemoteException;

    void sendEvent(String key,
                   String event,
                   Bundle params) throws RemoteException;
}
