/*
 * Callback that receives an int position each time the caller reports one.
 */
package com.dordator.housing.common.utils;

public interface PositionCallback {

    public void onPositionChanged(int position);

}
