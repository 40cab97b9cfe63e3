/*
 * Parcelable creator for tab descriptions: each tab read from a parcel is built with the
 * fragmentHost of the tab this creator was made with. newArray returns an array of nulls of the
 * requested size.
 */
package so.contacts.hub;

import android.os.Parcel;
import android.os.Parcelable;

class MyTabInfoCreator implements Parcelable.Creator<BaseIndicatorFragment.MyTabInfo> {
    final BaseIndicatorFragment.MyTabInfo tabInfo;

    MyTabInfoCreator(final BaseIndicatorFragment.MyTabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }

    public BaseIndicatorFragment.MyTabInfo createTabInfo(final Parcel source) {
        return new BaseIndicatorFragment.MyTabInfo(tabInfo.fragmentHost, source);
    }

    public BaseIndicatorFragment.MyTabInfo[] newTabInfoArray(final int size) {
        return new BaseIndicatorFragment.MyTabInfo[size];
    }

    @Override
    public BaseIndicatorFragment.MyTabInfo createFromParcel(final Parcel source) {
        return createTabInfo(source);
    }

    @Override
    public BaseIndicatorFragment.MyTabInfo[] newArray(final int size) {
        return newTabInfoArray(size);
    }
} // end class
