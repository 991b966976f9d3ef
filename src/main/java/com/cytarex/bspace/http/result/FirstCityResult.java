package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市列表
 */
public class FirstCityResult extends BaseResult {
    private ArrayList<cityInfo> body;

    public ArrayList<cityInfo> getBody() {
        return body;
    }

    public void setBody(ArrayList<cityInfo> body) {
        this.body = body;
    }

    public static class cityInfo implements Serializable {
        private String pid;
        private String cityname;
        private String lat;
        private String lng;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
