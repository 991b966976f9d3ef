/*
 * Integer constants, each named after its own value, covering 100 to 260 in steps of ten with none
 * missing; nothing in the class states what the codes mean, so callers give them meaning.
 */
package com.dordator.housing.common.utils;

public class StatusCodes {

    public static final int CODE_100 = 100;
    public static final int CODE_110 = 110;
    public static final int CODE_120 = 120;
    public static final int CODE_130 = 130;
    public static final int CODE_140 = 140;
    public static final int CODE_150 = 150;
    public static final int CODE_160 = 160;
    public static final int CODE_170 = 170;
    public static final int CODE_180 = 180;

    public static final int CODE_190 = 190;

    public static final int CODE_200 = 200;

    public static final int CODE_210 = 210;
    public static final int CODE_220 = 220;
    public static final int CODE_230 = 230;

    public static final int CODE_240 = 240;

    public static final int CODE_250 = 250;
    public static final int CODE_260 = 260;
}
