/*
 * Stand-in for the Baidu Map SDK's ReverseGeoCodeResult (the SDK is not served by any registry):
 * the address found for a point, or "no result" (an error code, no address, no address parts, no
 * point) when GeoCoder's search server found none.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
        public String district;
    }

    private String address;
    private AddressComponent addressDetail;
    private LatLng location;

    ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }

    ReverseGeoCodeResult(String address, AddressComponent addressDetail, LatLng location) {
        super(ERRORNO.NO_ERROR);
        this.address = address;
        this.addressDetail = addressDetail;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }
}
