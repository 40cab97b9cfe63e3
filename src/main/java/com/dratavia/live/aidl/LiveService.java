/*
 * Declares the remote calls a client makes on the service: send or cancel an event by id, or send
 * one with four detail strings.
 */
package com.dratavia.live.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface LiveService extends IInterface {
    void cancelEvent(String eventId) throws RemoteException;
    void sendEvent(String eventId) throws RemoteException;
    void sendEventDetail(String eventId, String eventCategory, String eventAction,
            String eventLabel, String ext1) throws RemoteException;
}
