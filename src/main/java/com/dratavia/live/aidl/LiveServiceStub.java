/*
 * Server-side Binder base: a concrete service extends it and implements the LiveService methods,
 * and onTransact turns each incoming transaction into one of those calls. The constructor
 * registers DESCRIPTOR, which lets asInterface return the object itself inside the process and a
 * LiveServiceProxy elsewhere.
 */
package com.dratavia.live.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.jiajixin.nuwa.Hack;

/**
 * 服务端 Binder 桩，由具体服务继承并实现各方法。
 */

public abstract class LiveServiceStub extends Binder implements LiveService {

    /**
     * Interface token checked on every call and returned for interface queries; both sides of a
     * call must use the same string.
     */
    private static final String DESCRIPTOR = "com.dratavia.live.aidl.IDrataviaService";

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION: sendEvent is +0, cancelEvent +1 and
     * sendEventDetail +2, and a caller must send the same numbers.
     */
    static final int TRANSACTION_cancelEvent = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_sendEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);

    static final int TRANSACTION_sendEventDetail = (IBinder.FIRST_CALL_TRANSACTION + 2);

    public LiveServiceStub() {
        // Registering here lets queryLocalInterface find this object when the binder lives in the
        // same process.
        attachInterface(this, DESCRIPTOR);
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Cast an IBinder object into an com.dratavia.live.aidl.IDrataviaService interface,
     * generating a proxy if needed.
     */
    public static LiveService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A non-null local result means the same process, so calls go straight to the object
        // without parceling.
        if (((iin != null) && (iin instanceof LiveService))) {
            return ((LiveService) iin);
        }
        return new LiveServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_sendEvent: {
                // Rejects a parcel written under a different token before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.sendEvent(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_cancelEvent: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.cancelEvent(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_sendEventDetail: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                // The five strings are read in parameter order; changing the order would shift
                // every field by one.
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                java.lang.String _arg3;
                _arg3 = data.readString();
                java.lang.String _arg4;
                _arg4 = data.readString();
                this.sendEventDetail(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
