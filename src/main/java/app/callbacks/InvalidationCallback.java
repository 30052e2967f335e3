/*
 * Defines the binder callback that carries a list of changed table names between processes,
 * following the standard AIDL pattern of interface, Stub and Proxy. asInterface turns a raw
 * IBinder into this interface. The Proxy writes each call into a Parcel and sends it across as a
 * one-way transaction.
 */
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which invalidated table names are passed to a client.
 */
public interface InvalidationCallback extends IInterface {
    /**
     * @param tables The names of the invalidated tables.
     */
    void onInvalidation(String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements InvalidationCallback{
        /**
         * The only call code; the receiving side must read this same value to dispatch
         * onInvalidation.
         */
        private static final int TRANSACTION_onInvalidation = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int defaultCode;

        static {
            defaultCode = 0;
        }

        /**
         * Returns the local implementation if there is one, otherwise a proxy for the remote binder.
         */
        public static InvalidationCallback asInterface(IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            // When the binder lives in this process and was attached under the same descriptor,
            // the local object is used directly and no parceling happens.
            if (((iin!=null)&&(iin instanceof InvalidationCallback))) {
                return ((InvalidationCallback) iin);
            }
            return new Proxy(obj);
        }

        public static final class Proxy implements InvalidationCallback
        {
            public IBinder remote;
            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override public final void onInvalidation(String[] tables) throws RemoteException
            {
                Parcel data =Parcel.obtain();
                try {
                    // The descriptor must match the one the receiver checks with enforceInterface,
                    // or the call is rejected.
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // One-way call: no reply parcel is read.
                    boolean status = remote.transact(Stub.TRANSACTION_onInvalidation, data, null, FLAG_ONEWAY);
                    if ((!status)) {
                        int code = InvalidationCallback.Stub.defaultCode;
                    }
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even if transact throws.
                    data.recycle();
                }
            }

            @Override public final IBinder asBinder()
            {
                return remote;
            }
        }
    }
}
