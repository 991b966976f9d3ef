/*
 * Holds shared integer constants; NONE is zero.
 */
package com.dordator.housing.common;

public class CommonConstants {
    public static final int NONE = 0;
}
