/*
 * Parcelable creator for TabInfo. Each instance is rebuilt from a parcel and is given the host of
 * the TabInfo that was passed to this creator's constructor. createFromParcel and newArray only
 * delegate to the two public helpers, which build the instance and the array.
 */
package so.contacts.hub.services.baseservices.ui;

import android.os.Parcel;
import android.os.Parcelable;

import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity.TabInfo;

/**
 * 
 * 标签信息建立
 */
class TabInfoCreator implements Parcelable.Creator<TabInfo>
{
    final TabInfo info;
    
    TabInfoCreator(TabInfo info)
    {
        this.info = info;
    }
    
    public TabInfo createTabInfo(Parcel in)
    {
        return new TabInfo(info.host, in);
    }

    public TabInfo[] newTabInfoArray(int size)
    {
        return new TabInfo[size];
    }

    @Override
    public TabInfo createFromParcel(Parcel source)
    {
        return createTabInfo(source);
    }

    @Override
    public TabInfo[] newArray(int size)
    {
        return newTabInfoArray(size);
    }
}
