/*
 * Holds a single locations string that is stored and returned exactly as given, with no parsing or
 * check.
 */
package com.dordator.modelc.api.map.pojo;

import java.io.Serializable;

public class MapBrokerAreaInfo implements Serializable {

    private String locations;

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }
}
