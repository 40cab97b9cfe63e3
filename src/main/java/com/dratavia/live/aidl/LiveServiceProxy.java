/*
 * Client side of a Binder interface: each event method passes its strings, in parameter order, to
 * one helper that sends a blocking transaction under a LiveServiceStub code and rethrows any
 * exception the remote side reported.
 */
package com.dratavia.live.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 客户端 Binder 代理, 把各方法调用转成对服务端的 transact.
 */
class LiveServiceProxy implements LiveService {

    /**
     * Interface token written ahead of every call's arguments; the receiving side has to expect
     * this exact string.
     */
    private static final String DESCRIPTOR = "com.dratavia.live.aidl.IDrataviaService";

    private IBinder remote;

    LiveServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void sendEvent(String eventId) throws RemoteException {
        call(LiveServiceStub.TRANSACTION_sendEvent, eventId);
    }

    @Override
    public void cancelEvent(String eventId) throws RemoteException {
        call(LiveServiceStub.TRANSACTION_cancelEvent, eventId);
    }

    @Override
    public void sendEventDetail(String eventId, String eventCategory, String eventAction,
            String eventLabel, String ext1) throws RemoteException {
        call(LiveServiceStub.TRANSACTION_sendEventDetail, eventId, eventCategory, eventAction, eventLabel, ext1);
    }

    private void call(int code, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (String arg : args) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws, so pooled
            // parcels are not leaked.
            reply.recycle();
            data.recycle();
        }
    }
}
