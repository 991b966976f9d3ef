/*
 * Holds two float coordinate pairs, one named zx and one named ys, plus an int level, on top of
 * BaseParam; each is set and read through its own accessor.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class YxmapchooseParam extends BaseParam {
    /**
     * A float keeps about seven significant digits, so a value near 116 is stored in steps of
     * roughly 0.0000076 and any further decimal places are lost.
     */
    private float zxlng;
    private float zxlat;

    private float yslng;
    private float yslat;

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getZxlng() {
        return zxlng;
    }

    public void setZxlng(float zxlng) {
        this.zxlng = zxlng;
    }

    public float getZxlat() {
        return zxlat;
    }

    public void setZxlat(float zxlat) {
        this.zxlat = zxlat;
    }

    public float getYslng() {
        return yslng;
    }

    public void setYslng(float yslng) {
        this.yslng = yslng;
    }

    public float getYslat() {
        return yslat;
    }

    public void setYslat(float yslat) {
        this.yslat = yslat;
    }
}
