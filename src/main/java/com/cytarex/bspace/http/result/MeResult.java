package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 我的 --- 个人信息
 */
public class MeResult extends BaseResult {
    private MyResult body;

    public MyResult getBody() {
        return body;
    }

    public void setBody(MyResult body) {
        this.body = body;
    }

    public static class MyResult implements Serializable {
        private String truename;
        private String face;
        private String sex;
        private String mobile;
        private String email;
        private String qq;
        private String company;
        private String introduce;
        private String lable;
        private String IDnumber;
        private String IDnumberData;
        private String dutyid;
        private int isofficial; // 1 正式账号 0 测试官帐号 (同 LoginResult.isofficial)
        private String rank;
        private String integral;
        private String credit;
        private String spacecoin;
        private String workyears;
        private String jointime;
        private String underarea;
        private String cityname;
        private String cityId;
        private String goodnum;
        private String kjcount;
        private String mykjcount;
        private String mycokjct;
        private String myyxcount;
        private String mytbcount;
        private String mybkcount;
        private String mydkct;
        private String myyuyuecount;
        private String noreadactct;
        private String isauction;
        private String isBindAlipay;
        private String alipayname;
        private String alipaycounts;
        private String invitecode;
        private String inviteLink;
        private String inviteTitle;
        private String inviteDescp;
        private String myBackImg1;
        private String myBackImg2;
        private String upImg;
        private String faqLink;

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getIDnumber() {
            return IDnumber;
        }

        public void setIDnumber(String IDnumber) {
            this.IDnumber = IDnumber;
        }

        public String getIDnumberData() {
            return IDnumberData;
        }

        public void setIDnumberData(String IDnumberData) {
            this.IDnumberData = IDnumberData;
        }

        public String getDutyid() {
            return dutyid;
        }

        public void setDutyid(String dutyid) {
            this.dutyid = dutyid;
        }

        public int getIsofficial() {
            return isofficial;
        }

        public void setIsofficial(int isofficial) {
            this.isofficial = isofficial;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getSpacecoin() {
            return spacecoin;
        }

        public void setSpacecoin(String spacecoin) {
            this.spacecoin = spacecoin;
        }

        public String getWorkyears() {
            return workyears;
        }

        public void setWorkyears(String workyears) {
            this.workyears = workyears;
        }

        public String getJointime() {
            return jointime;
        }

        public void setJointime(String jointime) {
            this.jointime = jointime;
        }

        public String getUnderarea() {
            return underarea;
        }

        public void setUnderarea(String underarea) {
            this.underarea = underarea;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(String goodnum) {
            this.goodnum = goodnum;
        }

        public String getKjcount() {
            return kjcount;
        }

        public void setKjcount(String kjcount) {
            this.kjcount = kjcount;
        }

        public String getMykjcount() {
            return mykjcount;
        }

        public void setMykjcount(String mykjcount) {
            this.mykjcount = mykjcount;
        }

        public String getMycokjct() {
            return mycokjct;
        }

        public void setMycokjct(String mycokjct) {
            this.mycokjct = mycokjct;
        }

        public String getMyyxcount() {
            return myyxcount;
        }

        public void setMyyxcount(String myyxcount) {
            this.myyxcount = myyxcount;
        }

        public String getMytbcount() {
            return mytbcount;
        }

        public void setMytbcount(String mytbcount) {
            this.mytbcount = mytbcount;
        }

        public String getMybkcount() {
            return mybkcount;
        }

        public void setMybkcount(String mybkcount) {
            this.mybkcount = mybkcount;
        }

        public String getMydkct() {
            return mydkct;
        }

        public void setMydkct(String mydkct) {
            this.mydkct = mydkct;
        }

        public String getMyyuyuecount() {
            return myyuyuecount;
        }

        public void setMyyuyuecount(String myyuyuecount) {
            this.myyuyuecount = myyuyuecount;
        }

        public String getNoreadactct() {
            return noreadactct;
        }

        public void setNoreadactct(String noreadactct) {
            this.noreadactct = noreadactct;
        }

        public String getIsauction() {
            return isauction;
        }

        public void setIsauction(String isauction) {
            this.isauction = isauction;
        }

        public String getIsBindAlipay() {
            return isBindAlipay;
        }

        public void setIsBindAlipay(String isBindAlipay) {
            this.isBindAlipay = isBindAlipay;
        }

        public String getAlipayname() {
            return alipayname;
        }

        public void setAlipayname(String alipayname) {
            this.alipayname = alipayname;
        }

        public String getAlipaycounts() {
            return alipaycounts;
        }

        public void setAlipaycounts(String alipaycounts) {
            this.alipaycounts = alipaycounts;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }

        public String getInviteLink() {
            return inviteLink;
        }

        public void setInviteLink(String inviteLink) {
            this.inviteLink = inviteLink;
        }

        public String getInviteTitle() {
            return inviteTitle;
        }

        public void setInviteTitle(String inviteTitle) {
            this.inviteTitle = inviteTitle;
        }

        public String getInviteDescp() {
            return inviteDescp;
        }

        public void setInviteDescp(String inviteDescp) {
            this.inviteDescp = inviteDescp;
        }

        public String getMyBackImg1() {
            return myBackImg1;
        }

        public void setMyBackImg1(String myBackImg1) {
            this.myBackImg1 = myBackImg1;
        }

        public String getMyBackImg2() {
            return myBackImg2;
        }

        public void setMyBackImg2(String myBackImg2) {
            this.myBackImg2 = myBackImg2;
        }

        public String getUpImg() {
            return upImg;
        }

        public void setUpImg(String upImg) {
            this.upImg = upImg;
        }

        public String getFaqLink() {
            return faqLink;
        }

        public void setFaqLink(String faqLink) {
            this.faqLink = faqLink;
        }
    }
}
