/*
 * Binder interface that carries one video's events across processes. Stub is the receiving side:
 * it is subclassed to implement the six methods, and its onTransact decodes each transaction code
 * back into a method call. Proxy is the sending side: each method writes the interface token and
 * any arguments into a parcel and transacts as a blocking call. asInterface returns the local
 * object directly when the binder lives in this process, so nothing is parceled, and otherwise
 * wraps the binder in a Proxy.
 */
package com.selnevik.liby.adspace.fullscreen.self;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Events of one own full-screen video, sent across processes (the binder form of MltFullscreenVideoListener).
 */
public interface IMltFullScreenVideoAdListener extends IInterface {

    void onAdShow() throws RemoteException;

    void onAdVideoBarClick() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onSkippedVideo() throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IMltFullScreenVideoAdListener {
        /**
         * Token written by every Proxy call and checked by enforceInterface; both sides must use
         * the same string, or the Stub rejects the call.
         */
        private static final String DESCRIPTOR = "com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenVideoAdListener";

        public Stub() {
            // Registers this object for queryLocalInterface, which is how asInterface recognises a
            // binder in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMltFullScreenVideoAdListener asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMltFullScreenVideoAdListener) {
                return (IMltFullScreenVideoAdListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query. It is answered before
            // enforceInterface because it carries no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Each code is FIRST_CALL_TRANSACTION plus the method's position in declaration order,
            // and Proxy must use the same offsets; onError, for example, is +5 on both sides.
            switch (code) {
                case FIRST_CALL_TRANSACTION + 0:
                    onAdShow();
                    break;
                case FIRST_CALL_TRANSACTION + 1:
                    onAdVideoBarClick();
                    break;
                case FIRST_CALL_TRANSACTION + 2:
                    onAdClose();
                    break;
                case FIRST_CALL_TRANSACTION + 3:
                    onVideoComplete();
                    break;
                case FIRST_CALL_TRANSACTION + 4:
                    onSkippedVideo();
                    break;
                case FIRST_CALL_TRANSACTION + 5:
                    // Arguments are read in the order Proxy wrote them: the int code first, then
                    // the message string.
                    onError(data.readInt(), data.readString());
                    break;
                default:
                    // Unknown codes go to Binder's default handling instead of being treated as
                    // calls.
                    return super.onTransact(code, data, reply, flags);
            }
            // Marks the reply as error-free, so readException on the Proxy side returns normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMltFullScreenVideoAdListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends with flags 0, a blocking two-way call, and rethrows any exception recorded in
             * the reply. Both parcels are recycled in finally, so a caller must not touch data
             * after call returns.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAdShow() throws RemoteException {
                Parcel data = Parcel.obtain();
                // Every call starts with the token that the Stub enforces.
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 0, data);
            }

            @Override
            public void onAdVideoBarClick() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 1, data);
            }

            @Override
            public void onAdClose() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 2, data);
            }

            @Override
            public void onVideoComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 3, data);
            }

            @Override
            public void onSkippedVideo() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 4, data);
            }

            @Override
            public void onError(int code, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                // Written in the order the Stub reads them: the int, then the string.
                data.writeInt(code);
                data.writeString(msg);
                call(FIRST_CALL_TRANSACTION + 5, data);
            }

        }
    }
}
