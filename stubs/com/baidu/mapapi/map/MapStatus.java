/*
 * Stand-in for the Baidu Map SDK's MapStatus (the SDK is not served by any registry): the map's
 * centre, zoom level and the visible area around them. No map is drawn; the visible area is
 * worked out from the centre, the zoom and the size of the map view.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    /** The area the map view shows; null on a status that has not been applied to a map. */
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", bound: " + bound;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** What is left unset keeps the map's current value when the status is applied. */
        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
