/*
 * Holds a user detail result: integer counters, a readMsg string and a nested InfoEntity with
 * profile values. The counters are read straight from the outer object, and the profile is reached
 * through getInfo, which returns null until setInfo has been called.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

public class UserDetailInfo implements Serializable {
    /**
     * The counters are primitive ints, so a value never set reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int dnum;
    private int pnum;
    private int snum;
    private int cnum;
    /**
     * readMsg is kept as a String, unlike the int counters above.
     */
    private String readMsg;

    private InfoEntity info;

    public int getDnum() {
        return dnum;
    }

    public void setDnum(int dnum) {
        this.dnum = dnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public void setSnum(int snum) {
        this.snum = snum;
    }

    public void setCnum(int cnum) {
        this.cnum = cnum;
    }

    public String getReadMsg() {
        return readMsg;
    }

    public void setReadMsg(String readMsg) {
        this.readMsg = readMsg;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getPnum() {
        return pnum;
    }

    public int getSnum() {
        return snum;
    }

    public int getCnum() {
        return cnum;
    }

    public InfoEntity getInfo() {
        return info;
    }


    /**
     * Non-static inner class, so it holds a reference to its UserDetailInfo; creating one in code
     * needs detail.new InfoEntity(), and Java serialization writes the outer object too.
     */
    public class InfoEntity implements Serializable {
        private String mobile;
        private String real_name;
        private String company;
        private String avatar;

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRealName(String real_name) {
            this.real_name = real_name;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealName() {
            return real_name;
        }

        public String getCompany() {
            return company;
        }

        public String getAvatar() {
            return avatar;
        }

    }
}
