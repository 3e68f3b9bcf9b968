/*
 * Carries the seven reward-video events over a binder. A sender holding a Proxy turns each call
 * into a parcel with the interface token and the arguments and transacts it synchronously. The
 * receiver's Stub reads the parcel back and calls its own implementation of the method. Both sides
 * must agree on each method's transaction code and on the order of its arguments in the parcel.
 * asInterface hides whether the object behind a binder lives in this process or another.
 */
package com.selnevik.liby.adspace.reward.self;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Events of one own reward video, sent across processes (the binder form of MltRewardVideoAdListener).
 */
public interface IMltRewardVideoAdListener extends IInterface {

    void onAdShow() throws RemoteException;

    void onAdExpose() throws RemoteException;

    void onReward(boolean verify, int rewardAmount, String rewardName) throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onError(int code, String errorMsg) throws RemoteException;

    void onAdClick() throws RemoteException;

    abstract class Stub extends Binder implements IMltRewardVideoAdListener {
        /**
         * Every Proxy call writes this descriptor as its token and onTransact checks it, so both
         * sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.selnevik.liby.adspace.reward.self.IMltRewardVideoAdListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMltRewardVideoAdListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process attachInterface made this the Stub itself, so calls run directly
            // without parcels; otherwise a Proxy wraps the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMltRewardVideoAdListener) {
                return (IMltRewardVideoAdListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor before any token check, so a
            // peer can ask which interface this binder serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Throws SecurityException when the parcel's token differs from the descriptor, so a
            // parcel meant for another interface never reaches a method.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case FIRST_CALL_TRANSACTION + 0:
                    onAdShow();
                    break;
                case FIRST_CALL_TRANSACTION + 1:
                    onAdExpose();
                    break;
                case FIRST_CALL_TRANSACTION + 2:
                    // Reads in the order Proxy.onReward writes: verify as an int where any nonzero
                    // value is true, then the amount, then the name. For example 1, 50, "coins"
                    // becomes onReward(true, 50, "coins").
                    onReward(data.readInt() != 0, data.readInt(), data.readString());
                    break;
                case FIRST_CALL_TRANSACTION + 3:
                    onVideoComplete();
                    break;
                case FIRST_CALL_TRANSACTION + 4:
                    onAdClosed();
                    break;
                case FIRST_CALL_TRANSACTION + 5:
                    onError(data.readInt(), data.readString());
                    break;
                case FIRST_CALL_TRANSACTION + 6:
                    onAdClick();
                    break;
                default:
                    // Codes outside the seven go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // The empty no-exception header is what the Proxy's readException expects on success.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMltRewardVideoAdListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flag 0 makes the transact synchronous, so the caller waits until the receiver's
             * method returns, and readException rethrows an exception the receiver wrote. Both
             * parcels are recycled in finally, so a caller must not touch data after this call.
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
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 0, data);
            }

            @Override
            public void onAdExpose() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 1, data);
            }

            @Override
            public void onReward(boolean verify, int rewardAmount, String rewardName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                // The boolean travels as 1 or 0 because the Stub side reads it back with readInt.
                data.writeInt(verify ? 1 : 0);
                data.writeInt(rewardAmount);
                data.writeString(rewardName);
                call(FIRST_CALL_TRANSACTION + 2, data);
            }

            @Override
            public void onVideoComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 3, data);
            }

            @Override
            public void onAdClosed() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 4, data);
            }

            @Override
            public void onError(int code, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(code);
                data.writeString(errorMsg);
                call(FIRST_CALL_TRANSACTION + 5, data);
            }

            @Override
            public void onAdClick() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION + 6, data);
            }

        }
    }
}
