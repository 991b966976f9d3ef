/*
 * Holds one company record: body is a BodyBean of mostly string fields plus two int flags, an
 * industry list of IndustryBean and two business-zone lists. The business_zones list reuses
 * EnterpriseParamResult.BodyBean.ParamBean, so changing that type changes what this record can
 * hold. Accessors only pass references and primitives, with no parsing, range or consistency
 * checks.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业详情
 */
public class EnterpriseDetailResult extends BaseResult {
    /**
     * Null until setBody runs, so reads need a null check first.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String id;
        private String enter_name;
        private String status;
        /**
         * is_tui and clinch are primitive ints that read 0 when never set, the same as a stored 0.
         */
        private int is_tui;
        private int clinch;
        /**
         * A separate string from enter_name; neither is filled from the other.
         */
        private String title; // 项目名称
        private String place;
        private String address;
        /**
         * blockname, layer and roomnumber are separate strings beside place and address; no
         * combined location is built here.
         */
        private String blockname;
        private String layer;
        private String roomnumber;
        /**
         * area and area_unit are stored apart, so a shown area needs both; the number stays a
         * string.
         */
        private String area;
        private String area_unit;
        private String company_phone;
        /**
         * Kept alongside the industry list; nothing here checks that it matches any cid in that
         * list.
         */
        private String industryid;
        private List<IndustryBean> industry;
        /**
         * business_zones and business_zone differ by one letter and hold different types, a list
         * of ParamBean and a list of plain strings; nothing keeps them in step, so take care which
         * accessor is meant.
         */
        private ArrayList<EnterpriseParamResult.BodyBean.ParamBean> business_zones;
        private List<String> business_zone;
        /**
         * begintime_zu and endtime_zu are plain strings with no check that the start comes before
         * the end.
         */
        private String begintime_zu;
        private String endtime_zu;
        private String co_amount;
        /**
         * zuprice goes with unit, and co_amount is another string amount; all need parsing before
         * arithmetic.
         */
        private String zuprice;
        private String unit;
        private String intro;
        /**
         * linkperson_name and linkperson_phone are single strings rather than a list, so this
         * record holds one contact.
         */
        private String linkperson_name;
        private String linkperson_phone;
        /**
         * A single string, so only one file reference fits in each record.
         */
        private String file_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEnter_name() {
            return enter_name;
        }

        public void setEnter_name(String enter_name) {
            this.enter_name = enter_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getIs_tui() {
            return is_tui;
        }

        public void setIs_tui(int is_tui) {
            this.is_tui = is_tui;
        }

        public int getClinch() {
            return clinch;
        }

        public void setClinch(int clinch) {
            this.clinch = clinch;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getRoomnumber() {
            return roomnumber;
        }

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea_unit() {
            return area_unit;
        }

        public void setArea_unit(String area_unit) {
            this.area_unit = area_unit;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public void setCompany_phone(String company_phone) {
            this.company_phone = company_phone;
        }

        public String getIndustryid() {
            return industryid;
        }

        public void setIndustryid(String industryid) {
            this.industryid = industryid;
        }

        public List<IndustryBean> getIndustry() {
            return industry;
        }

        public void setIndustry(List<IndustryBean> industry) {
            this.industry = industry;
        }

        public ArrayList<EnterpriseParamResult.BodyBean.ParamBean> getBusiness_zones() {
            return business_zones;
        }

        public void setBusiness_zones(ArrayList<EnterpriseParamResult.BodyBean.ParamBean> business_zones) {
            this.business_zones = business_zones;
        }

        public List<String> getBusiness_zone() {
            return business_zone;
        }

        public void setBusiness_zone(List<String> business_zone) {
            this.business_zone = business_zone;
        }

        public String getBegintime_zu() {
            return begintime_zu;
        }

        public void setBegintime_zu(String begintime_zu) {
            this.begintime_zu = begintime_zu;
        }

        public String getEndtime_zu() {
            return endtime_zu;
        }

        public void setEndtime_zu(String endtime_zu) {
            this.endtime_zu = endtime_zu;
        }

        public String getCo_amount() {
            return co_amount;
        }

        public void setCo_amount(String co_amount) {
            this.co_amount = co_amount;
        }

        public String getZuprice() {
            return zuprice;
        }

        public void setZuprice(String zuprice) {
            this.zuprice = zuprice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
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

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        /**
         * Static and Serializable; cid and typename are stored as given, so a lookup by cid must
         * compare strings.
         */
        public static class IndustryBean implements Serializable {
            private String cid;
            private String typename;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }
        }
    }
}
