/*
 * Stand-in for the AIDL interface of the telecom wallet's SE service
 * (chinatelecom.mwallet.open.service.SeOprService), a host app with an NFC secure element that no
 * registry serves. Called members only. A Stub implemented in this process is handed back by
 * asInterface; there is no transport to another process, so a foreign binder gives null.
 */
package ctcc.mwallet.open.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISeOprService extends IInterface {

    String getCplc() throws RemoteException;

    abstract class Stub extends Binder implements ISeOprService {
        private static final String DESCRIPTOR = "ctcc.mwallet.open.aidl.ISeOprService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISeOprService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISeOprService ? (ISeOprService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
