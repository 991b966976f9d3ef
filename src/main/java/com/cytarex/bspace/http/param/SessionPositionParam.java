/*
 * Holds a city name and a pid for a city or district lookup; pid is an int that reads 0 until
 * setPid is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 城市 / 区域请求参数
 */
public class SessionPositionParam extends BaseParam {
    private String cityname;
    private int pid;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
