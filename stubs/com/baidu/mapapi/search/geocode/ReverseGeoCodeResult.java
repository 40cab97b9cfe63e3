// Stand-in for the Baidu map SDK: what the platform geocoder knows about a point: its address,
// address parts and the places it lists there, at BD-09 points as the SDK gives them (converted from
// COMMON, the system the app takes the platform's fixes in).
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private String address;
    private AddressComponent detail;
    private List<PoiInfo> poiList;

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    ReverseGeoCodeResult(LatLng location, List<Address> found) {
        this.location = location;
        if (found == null || found.isEmpty()) {
            return;
        }
        error = ERRORNO.NO_ERROR;
        Address first = found.get(0);
        address = first.getAddressLine(0) != null ? first.getAddressLine(0) : "";
        detail = new AddressComponent();
        detail.province = first.getAdminArea();
        detail.city = first.getLocality();
        detail.district = first.getSubLocality();
        detail.street = first.getThoroughfare();
        poiList = new ArrayList<PoiInfo>();
        for (Address a : found) {
            PoiInfo p = new PoiInfo();
            p.name = a.getFeatureName() != null ? a.getFeatureName() : a.getThoroughfare();
            p.address = a.getAddressLine(0);
            p.city = a.getLocality();
            p.location = a.hasLatitude() && a.hasLongitude() ? new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                    .coord(new LatLng(a.getLatitude(), a.getLongitude())).convert() : location;
            poiList.add(p);
        }
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return detail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
