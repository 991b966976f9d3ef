/*
 * Stand-in for the Baidu Location SDK's LocationClientOption (the SDK is not served by any
 * registry): what the app asks of a fix. Only "with address" changes the stand-in's answer (city
 * and address are given only when asked for); the coordinates are the settings' as they are.
 */
package com.baidu.location;

public final class LocationClientOption {

    String coorType;
    String addrType;
    boolean needAddress;

    public LocationClientOption() {
    }

    /**
     * Kept only; the SDK converts its fixes to this coordinate system.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
