/*
 * Receives the invalidation service's binder calls and maps each transaction code to a call:
 * register a callback, unregister one, or broadcast invalidated table names. Each call first
 * checks the interface descriptor, then reads its arguments in the order the caller wrote them.
 * The stub casts itself to MultiInstanceInvalidationService$b on every call, so any subclass must
 * be that type.
 */
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

/**
 * Binder stub that dispatches the calls of the multi-instance invalidation service.
 */
public abstract class InvalidationServiceStub extends Binder implements IInterface {
    public InvalidationServiceStub() {
        // Attaching under the descriptor lets queryLocalInterface on this binder return this
        // object to callers in the same process.
        this.attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override public final IBinder asBinder()
    {
        return this;
    }

    @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {


        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            }

            case TRANSACTION_registerCallback: {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                final InvalidationCallback callback;
                callback = InvalidationCallback.Stub.asInterface(data.readStrongBinder());
                final String name;
                name = data.readString();
                // The int that comes back is written after the no-exception marker, which is the
                // order in which the reply must be read.
                final int result = ((MultiInstanceInvalidationService$b) this).D0(callback, name);

                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case TRANSACTION_unregisterCallback: {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                final InvalidationCallback callback;
                callback = InvalidationCallback.Stub.asInterface(data.readStrongBinder());
                final int clientId;
                clientId = data.readInt();
                MultiInstanceInvalidationService$b service = (MultiInstanceInvalidationService$b) this;
                // Both removals happen while holding the monitor of the same object.
                // Integer.valueOf makes remove take the id as a boxed object rather than as an int
                // position.
                synchronized (service.this$0.q) {
                    service.this$0.q.unregister(callback);
                    service.this$0.p.remove(Integer.valueOf(clientId));
                }

                reply.writeNoException();
                return true;
            }

            case TRANSACTION_broadcastInvalidation: {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                final int clientId;
                clientId = data.readInt();
                final String[] tables;
                tables = data.createStringArray();
                ((MultiInstanceInvalidationService$b) this).m(clientId, tables);
                return true;
            }
        }

        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes follow FIRST_CALL_TRANSACTION in declaration order, and a client must send the same
     * numbers for each call.
     */
    static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_broadcastInvalidation = (IBinder.FIRST_CALL_TRANSACTION + 2);
}
