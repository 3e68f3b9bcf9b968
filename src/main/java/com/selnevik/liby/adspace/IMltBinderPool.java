/*
 * A Binder interface with a single call, queryBinder, that maps an int code to another IBinder.
 * Stub is the serving side: onTransact checks the interface token, reads the code, and writes the
 * returned binder into the reply. asInterface gives a caller in the same process the Stub itself.
 * A caller in another process gets a Proxy that writes the token and code into a parcel and reads
 * the binder back from the reply. Both sides must agree on DESCRIPTOR and the transaction code.
 */
package com.selnevik.liby.adspace;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder pool: hands out the Binder of an ad type's listener manager (1 reward video, 2 full-screen video).
 */
public interface IMltBinderPool extends IInterface {

    IBinder queryBinder(int binderCode) throws RemoteException;

    abstract class Stub extends Binder implements IMltBinderPool {
        /**
         * Token that Proxy writes and onTransact checks with enforceInterface; it must match
         * exactly on both sides.
         */
        private static final String DESCRIPTOR = "com.selnevik.liby.adspace.IMltBinderPool";
        /**
         * The only transaction; any other code falls through to Binder's default handling.
         */
        private static final int TRANSACTION_queryBinder = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMltBinderPool asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // When the binder lives in this process, the Stub itself is returned and calls skip
            // parceling altogether.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMltBinderPool) {
                return (IMltBinderPool) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_queryBinder) {
                // Rejects a parcel whose interface token does not match DESCRIPTOR before reading
                // the code.
                data.enforceInterface(DESCRIPTOR);
                IBinder result = queryBinder(data.readInt());
                // The no-exception header goes before the binder because Proxy reads in that same
                // order, readException first and then readStrongBinder.
                reply.writeNoException();
                reply.writeStrongBinder(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMltBinderPool {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder queryBinder(int binderCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(binderCode);
                    remote.transact(TRANSACTION_queryBinder, data, reply, 0);
                    // Rethrows any exception the remote side wrote before the binder is read.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
