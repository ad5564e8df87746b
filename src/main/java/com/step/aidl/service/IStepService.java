/*
 * The interface the AIDL compiler generates for the step service (the .aidl file is not in the
 * tree): one call, getStepCount, across a Binder. Written by hand in the generator's plain form.
 */
package com.step.aidl.service;

public interface IStepService extends android.os.IInterface {
    int getStepCount() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IStepService {
        private static final String DESCRIPTOR = "com.step.aidl.service.IStepService";
        /**
         * FIRST_CALL_TRANSACTION is the lowest code for user-defined calls; Stub and Proxy must
         * agree on this number for the call to match.
         */
        static final int TRANSACTION_getStepCount = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching the descriptor makes queryLocalInterface on this binder return this object
            // inside its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IStepService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder answers the descriptor itself and is used directly;
            // otherwise calls are marshalled through a Proxy. A null binder gives null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IStepService) {
                return (IStepService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            if (code == TRANSACTION_getStepCount) {
                // Checks the token the Proxy writes first; a parcel written for a different
                // interface is rejected with an exception.
                data.enforceInterface(DESCRIPTOR);
                int result = this.getStepCount();
                // The write order must mirror the Proxy's reads: exception status first, then the
                // int.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // INTERFACE_TRANSACTION is the framework's descriptor query; any other code falls
            // through to Binder's default handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStepService {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public int getStepCount() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStepCount, data, reply, 0);
                    // Rethrows any exception the remote side wrote in place of a result, before
                    // the count is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Parcels come from a pool, so both are recycled on every path, including when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
