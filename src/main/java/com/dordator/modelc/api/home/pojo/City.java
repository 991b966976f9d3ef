/*
 * Models a three-level tree of places. A City holds a list of SonBeanX, and each SonBeanX holds a
 * list of SonBean, which has no child list, so the depth is fixed at three. All three levels carry
 * the same ten fields (spaceid, spacename, lat, lng, domainname, upper, fatherid, grade, pinyin,
 * order_num) with identical accessors, so a field change on one level usually has to be repeated
 * on the other two. No child holds a reference back to its parent object.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable{

    private int spaceid;
    private String spacename;
    /**
     * lat and lng are strings, not numbers, so they must be parsed before any numeric use. Each is
     * null when never set.
     */
    private String lat;
    private String lng;
    private String domainname;
    private String upper;
    /**
     * fatherid and grade are plain ints that default to 0. Nothing in these classes ties their
     * values to the actual nesting of the objects.
     */
    private int fatherid;
    private int grade;
    private String pinyin;
    /**
     * Accessed through getOrderNum and setOrderNum while the field keeps its underscore name. As
     * an int it reads 0 when never set.
     */
    private int order_num;
    /**
     * Null until setSon is called. The getter returns the stored list itself, so edits made
     * through it change this City.
     */
    private List<SonBeanX> son;

    public int getSpaceid() {
        return spaceid;
    }

    public void setSpaceid(int spaceid) {
        this.spaceid = spaceid;
    }

    public String getSpacename() {
        return spacename;
    }

    public void setSpacename(String spacename) {
        this.spacename = spacename;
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

    public String getDomainname() {
        return domainname;
    }

    public void setDomainname(String domainname) {
        this.domainname = domainname;
    }

    public String getUpper() {
        return upper;
    }

    public void setUpper(String upper) {
        this.upper = upper;
    }

    public int getFatherid() {
        return fatherid;
    }

    public void setFatherid(int fatherid) {
        this.fatherid = fatherid;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getOrderNum() {
        return order_num;
    }

    public void setOrderNum(int order_num) {
        this.order_num = order_num;
    }

    public List<SonBeanX> getSon() {
        return son;
    }

    public void setSon(List<SonBeanX> son) {
        this.son = son;
    }

    /**
     * Static nested, so a SonBeanX can be created without a City. It has the same fields as the
     * innermost SonBean plus its own son list.
     */
    public static class SonBeanX implements Serializable{

        private int spaceid;
        private String spacename;
        private String lat;
        private String lng;
        private String domainname;
        private String upper;
        private int fatherid;
        private int grade;
        private String pinyin;
        private int order_num;
        /**
         * The last level of children. SonBean declares no son field, so this structure cannot hold
         * a fourth level.
         */
        private List<SonBean> son;

        public int getSpaceid() {
            return spaceid;
        }

        public void setSpaceid(int spaceid) {
            this.spaceid = spaceid;
        }

        public String getSpacename() {
            return spacename;
        }

        public void setSpacename(String spacename) {
            this.spacename = spacename;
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

        public String getDomainname() {
            return domainname;
        }

        public void setDomainname(String domainname) {
            this.domainname = domainname;
        }

        public String getUpper() {
            return upper;
        }

        public void setUpper(String upper) {
            this.upper = upper;
        }

        public int getFatherid() {
            return fatherid;
        }

        public void setFatherid(int fatherid) {
            this.fatherid = fatherid;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public int getOrderNum() {
            return order_num;
        }

        public void setOrderNum(int order_num) {
            this.order_num = order_num;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        /**
         * Leaf of the tree, with the same ten fields as its parents and no child list. It is
         * static nested inside SonBeanX, so outside code names it City.SonBeanX.SonBean.
         */
        public static class SonBean implements Serializable{

            private int spaceid;
            private String spacename;
            private String lat;
            private String lng;
            private String domainname;
            private String upper;
            private int fatherid;
            private int grade;
            private String pinyin;
            private int order_num;

            public int getSpaceid() {
                return spaceid;
            }

            public void setSpaceid(int spaceid) {
                this.spaceid = spaceid;
            }

            public String getSpacename() {
                return spacename;
            }

            public void setSpacename(String spacename) {
                this.spacename = spacename;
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

            public String getDomainname() {
                return domainname;
            }

            public void setDomainname(String domainname) {
                this.domainname = domainname;
            }

            public String getUpper() {
                return upper;
            }

            public void setUpper(String upper) {
                this.upper = upper;
            }

            public int getFatherid() {
                return fatherid;
            }

            public void setFatherid(int fatherid) {
                this.fatherid = fatherid;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public int getOrderNum() {
                return order_num;
            }

            public void setOrderNum(int order_num) {
                this.order_num = order_num;
            }
        }
    }
}
