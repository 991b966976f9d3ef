/*
 * Exposes a public openposition string that callers set to the wanted state.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * gps休息的接口
 */
public class GpsRestSwitchParam extends BaseParam {
    public String openposition;      //状态 0 休息，1开启
}
