package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 带看协议列表
 */
public class FollowUpListResult extends BaseResult {
    public int count;
    public ArrayList<BodyBean> body;

    public static class BodyBean implements Serializable {
        private String id;
        public String dk_id;
        public String status; // 0 待确认 1 已确认
        public String status_str;
        public String wyqz; // 物业签字
        public String qr_bid; // 确认人
        public String c_img;
        public String c_name;
        public String c_id;
        public String p_img;
        public String title;
        public String project_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
