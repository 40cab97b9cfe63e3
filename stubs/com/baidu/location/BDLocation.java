// Stand-in for the Baidu location SDK: one location fix, or its error code.
package com.baidu.location;

public class BDLocation {
    /**
     * Only four of the SDK's result codes are declared here. The Baidu SDK also has codes for
     * network and server errors, and this stub's LocationClient never yields TypeOffLineLocation.
     */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    double altitude;
    float speed;
    String time;
    String coorType;
    String addrStr;
    String province;
    String city;
    String cityCode;
    String district;
    String street;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public String getTime() {
        return time;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
