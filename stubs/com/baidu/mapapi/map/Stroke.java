/*
 * Stand-in for the Baidu Map SDK's Stroke (the SDK is not served by any registry): the outline of
 * a circle or polygon overlay.
 */
package com.baidu.mapapi.map;

public final class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
