/*
 * Pairs a list of contact rows with a PageParam holding a total, both set separately under
 * BaseResult. Each row is a static Serializable BodyEntity of six strings. total is a string, so
 * it must be parsed before it is compared with body.size().
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 企业联系人列表
 */
public class EnterpriseContactsResult extends BaseResult {
    /**
     * Returned by reference and null until set, so callers adding rows through getBody change this
     * result.
     */
    private ArrayList<BodyEntity> body;
    private PageParam pageParam;

    public ArrayList<BodyEntity> getBody() {
        return body;
    }

    public void setBody(ArrayList<BodyEntity> body) {
        this.body = body;
    }

    public PageParam getPageParam() {
        return pageParam;
    }

    public void setPageParam(PageParam pageParam) {
        this.pageParam = pageParam;
    }

    public static class BodyEntity implements Serializable {
        private String id;
        private String name;
        private String truename; // 录入人
        private String post;
        private String enter_name;
        private String addtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getEnter_name() {
            return enter_name;
        }

        public void setEnter_name(String enter_name) {
            this.enter_name = enter_name;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }

    /**
     * A distinct type from EnterpriseLogResult.PageParam even though both hold only a total
     * string, so one cannot be assigned to the other.
     */
    public static class PageParam implements Serializable {
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
