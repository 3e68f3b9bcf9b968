/*
 * A hand-written Binder interface for registering ad listeners under a slot id and dispatching
 * events to them by method name. Stub is the service side: its onTransact decodes parcels and
 * calls the implementation's register or dispatch. asInterface returns the local Stub when the
 * binder is in the same process, and otherwise wraps it in ListenerManagerProxy, which writes
 * matching parcels and sends them with transact. Both sides must write and read the fields in the
 * same order.
 */
package com.selnevik.liby.adspace.fullscreen.self;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMltFullScreenListenerManager extends IInterface{

    /**
     * The listener crosses as a strong binder, so the receiving process can call back into the
     * registering one.
     */
    public void register(String slotId, IMltFullScreenVideoAdListener listener) throws RemoteException;

    /**
     * method names the event; extra may be null and is sent with a flag that marks whether it is
     * present.
     */
    public void dispatch(String slotId, String method, Bundle extra) throws RemoteException;

    /**
     * The descriptor string and the codes FIRST_CALL_TRANSACTION (register) and
     * FIRST_CALL_TRANSACTION + 1 (dispatch) must match between Stub and proxy, since both sides
     * build and read the parcels by hand.
     */
    abstract class Stub extends Binder implements IMltFullScreenListenerManager{

        public Stub(){
            // Attaching under the descriptor is what lets queryLocalInterface find this object
            // from within its own process.
            this.attachInterface(this,"com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenListenerManager");
        }

        public static IMltFullScreenListenerManager asInterface(IBinder binder){
            if(binder==null){
                return null;
            }
            // A non-null result means the caller is in the same process, so calls go straight to
            // the object without any parceling.
            IInterface iInterface = binder.queryLocalInterface("com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenListenerManager");
            if(iInterface!=null&&iInterface instanceof IMltFullScreenListenerManager){
                return (IMltFullScreenListenerManager)iInterface;
            }
            return new ListenerManagerProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with the interface name.
                    reply.writeString("com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenListenerManager");
                    return true;
                case FIRST_CALL_TRANSACTION:
                    // enforceInterface checks the token the proxy wrote first and throws
                    // SecurityException if it does not match.
                    data.enforceInterface("com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenListenerManager");
                    // Reads fields in the order the proxy wrote them: the slot id, then the
                    // listener binder, which asInterface turns into a local object or a proxy.
                    this.register(data.readString(), IMltFullScreenVideoAdListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 1:
                    data.enforceInterface("com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenListenerManager");
                    // A leading int of 0 means no Bundle follows; any other value means one does,
                    // and the proxy writes 1 in that case.
                    this.dispatch(data.readString(), data.readString(),data.readInt()!=0?Bundle.CREATOR.createFromParcel(data):null);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class ListenerManagerProxy implements IMltFullScreenListenerManager {
            private IBinder remote;
            ListenerManagerProxy(IBinder binder){
                this.remote = binder;
            }
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void register(String slotId, IMltFullScreenVideoAdListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    // The token must come first so the Stub's enforceInterface accepts the parcel.
                    data.writeInterfaceToken("com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenListenerManager");
                    data.writeString(slotId);
                    data.writeStrongBinder(listener!=null?listener.asBinder():null);
                    // Flag 0 makes the call wait for the reply, and readException rethrows any
                    // exception raised in the service.
                    remote.transact(FIRST_CALL_TRANSACTION,data,reply,0);
                    reply.readException();
                }finally {
                    // The parcels come from a pool and go back in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dispatch(String slotId, String method, Bundle extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    data.writeInterfaceToken("com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenListenerManager");
                    data.writeString(slotId);
                    data.writeString(method);
                    if(extra!=null){
                        // Writes 1 to mark that a Bundle follows; for example, a null extra writes
                        // only 0, and the service then passes null to dispatch.
                        data.writeInt(1);
                        extra.writeToParcel(data,0);
                    }else{
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 1,data,reply,0);
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
