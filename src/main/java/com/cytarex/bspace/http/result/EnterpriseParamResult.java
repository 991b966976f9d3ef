package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 企业参数 (服务, 跟进原因, 商圈...)
 */
public class EnterpriseParamResult extends BaseResult {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private ArrayList<ParamBean> serviceParam;
        private ArrayList<ParamBean> followerParam;

        public ArrayList<ParamBean> getServiceParam() {
            return serviceParam;
        }

        public void setServiceParam(ArrayList<ParamBean> serviceParam) {
            this.serviceParam = serviceParam;
        }

        public ArrayList<ParamBean> getFollowerParam() {
            return followerParam;
        }

        public void setFollowerParam(ArrayList<ParamBean> followerParam) {
            this.followerParam = followerParam;
        }

        public static class ParamBean implements Serializable {
            private String id;
            private String title;
            private boolean checked;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
