/*
 * Holds an enterprise's profile: name, industry, introduction, phone, a contact person's name and
 * phone, and a list of uploaded files. Everything sits under one BodyEntity, and the files are
 * CloudinfoEntity rows nested inside it. Reading a file therefore goes through getBody and then
 * getCloudinfo. No member changes the data it holds.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 企业信息
 */
public class CompanyMsgResult extends BaseResult {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private String enter_name;
        private String induname; // 行业
        private String intro;
        /**
         * tel and linkperson_phone are stored separately, and neither falls back to the other, so
         * showing both means reading each one.
         */
        private String tel;
        private String linkperson_name;
        private String linkperson_phone;
        /**
         * This list starts as null and stays null until setCloudinfo is called. Nothing here
         * substitutes an empty list, so code that iterates it needs a null check.
         */
        private List<CloudinfoEntity> cloudinfo;

        public String getEnter_name() {
            return enter_name;
        }

        public void setEnter_name(String enter_name) {
            this.enter_name = enter_name;
        }

        public String getInduname() {
            return induname;
        }

        public void setInduname(String induname) {
            this.induname = induname;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getLinkperson_name() {
            return linkperson_name;
        }

        public void setLinkperson_name(String linkperson_name) {
            this.linkperson_name = linkperson_name;
        }

        public String getLinkperson_phone() {
            return linkperson_phone;
        }

        public void setLinkperson_phone(String linkperson_phone) {
            this.linkperson_phone = linkperson_phone;
        }

        public List<CloudinfoEntity> getCloudinfo() {
            return cloudinfo;
        }

        public void setCloudinfo(List<CloudinfoEntity> cloudinfo) {
            this.cloudinfo = cloudinfo;
        }

        /**
         * One uploaded file. file_type, file_url and file_name are kept apart, so the displayed
         * name is read from file_name rather than worked out from the URL.
         */
        public static class CloudinfoEntity implements Serializable {
            private String file_type;
            private String file_url;
            private String file_name;
            private String truename; // 上传人
            /**
             * add_time is text that is never parsed here, so ordering files by it depends on its
             * format.
             */
            private String add_time;

            public String getFile_type() {
                return file_type;
            }

            public void setFile_type(String file_type) {
                this.file_type = file_type;
            }

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }

            public String getFile_name() {
                return file_name;
            }

            public void setFile_name(String file_name) {
                this.file_name = file_name;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
