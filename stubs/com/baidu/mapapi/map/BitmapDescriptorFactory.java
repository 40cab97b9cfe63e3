// Stand-in for the Baidu map SDK: makes icons from drawable resources, decoded as the SDK does (none
// when the resource is no bitmap).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import so.contacts.hub.ContactsApp;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(ContactsApp.getAppContext().getResources(), resId);
        return bitmap != null ? new BitmapDescriptor(bitmap) : null;
    }
}
