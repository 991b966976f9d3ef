/*
 * Response for a paged project list. count is an integer total, body holds the page of entries,
 * and up_data holds a second list of the same BodyEntity type. Both lists are null rather than
 * empty when absent, so iterating either one needs a null check. BodyEntity is a flat bag of
 * sixteen strings, including numeric-looking values such as space_num and spacePrice, which need
 * parsing before any arithmetic.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表 (up_data 为置顶项目)
 */
public class ProjectListResult extends BaseResult {
    /**
     * Stored apart from the lists; nothing here keeps it equal to body.size().
     */
    private int count;
    /**
     * Shares its element type with body, so the same item code can handle either list.
     */
    private List<BodyEntity> up_data;
    private List<BodyEntity> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BodyEntity> getUp_data() {
        return up_data;
    }

    public void setUp_data(List<BodyEntity> up_data) {
        this.up_data = up_data;
    }

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    /**
     * Every field is a String with no parsing or validation, and any of them may be null.
     */
    public static class BodyEntity implements Serializable {
        private String id;
        private String typeid;
        private String pytype;
        private String title;
        private String litpic;
        /**
         * space_num and spacePrice are text. A caller doing math must parse them and handle empty
         * or non-numeric values.
         */
        private String space_num;
        private String spacePrice;
        private String posname;
        /**
         * Held as received text; no unit or format is applied here.
         */
        private String distancefromnow;
        private String subwayinfo;
        private String havecreditkj;
        /**
         * An uninterpreted string; any mapping of its values is left to callers.
         */
        private String pricetype;
        /**
         * A separate string from id; the two are not linked in this class.
         */
        private String bidding_project_id;
        /**
         * vipname, viptel and vipuid are set independently, so one may be present while the others
         * are null.
         */
        private String vipname;
        private String viptel;
        private String vipuid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getSpace_num() {
            return space_num;
        }

        public void setSpace_num(String space_num) {
            this.space_num = space_num;
        }

        public String getSpacePrice() {
            return spacePrice;
        }

        public void setSpacePrice(String spacePrice) {
            this.spacePrice = spacePrice;
        }

        public String getPosname() {
            return posname;
        }

        public void setPosname(String posname) {
            this.posname = posname;
        }

        public String getDistancefromnow() {
            return distancefromnow;
        }

        public void setDistancefromnow(String distancefromnow) {
            this.distancefromnow = distancefromnow;
        }

        public String getSubwayinfo() {
            return subwayinfo;
        }

        public void setSubwayinfo(String subwayinfo) {
            this.subwayinfo = subwayinfo;
        }

        public String getHavecreditkj() {
            return havecreditkj;
        }

        public void setHavecreditkj(String havecreditkj) {
            this.havecreditkj = havecreditkj;
        }

        public String getPricetype() {
            return pricetype;
        }

        public void setPricetype(String pricetype) {
            this.pricetype = pricetype;
        }

        public String getBidding_project_id() {
            return bidding_project_id;
        }

        public void setBidding_project_id(String bidding_project_id) {
            this.bidding_project_id = bidding_project_id;
        }

        public String getVipname() {
            return vipname;
        }

        public void setVipname(String vipname) {
            this.vipname = vipname;
        }

        public String getViptel() {
            return viptel;
        }

        public void setViptel(String viptel) {
            this.viptel = viptel;
        }

        public String getVipuid() {
            return vipuid;
        }

        public void setVipuid(String vipuid) {
            this.vipuid = vipuid;
        }
    }
}
