// Stand-in for the Baidu location SDK: the request options; the client reads the coordinate type
// and whether an address is wanted.
package com.baidu.location;

public class LocationClientOption {
    public static final int NetWorkFirst = 2;
    String coorType = "gcj02";
    boolean needAddress;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setTimeOut(int ms) {
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int ms) {
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setProdName(String name) {
    }

    public void setPriority(int priority) {
    }

    public void setAddrType(String type) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }
}
