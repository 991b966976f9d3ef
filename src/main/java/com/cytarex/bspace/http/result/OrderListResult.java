/*
 * Holds a count and a list of OrderList records, each a flat set of strings for one entry. All
 * fields are private and reached through getters and setters that only store and return values, so
 * every field, including numeric ones such as price, area and layer, comes back as the raw text
 * put in. Unlike MyPublishSpace, yixiang and priceunit are strings here, so code moving values
 * between the two types has to convert them.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListResult extends BaseResult {
    /**
     * count is stored separately from body, so it can differ from body.size(); nothing here keeps
     * them equal.
     */
    private int count;
    /**
     * No initializer: getBody returns null until setBody is called, and afterwards returns the
     * same list object that was stored.
     */
    private ArrayList<OrderList> body;

    public ArrayList<OrderList> getBody() {
        return body;
    }

    public void setBody(ArrayList<OrderList> body) {
        this.body = body;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Serializable so one record can be passed on by itself; being static it holds no reference to
     * the enclosing result.
     */
    public static class OrderList implements Serializable{
        private String id;              //房源id
        private String typeid;          //房源分类id
        private String title;           //房源标题
        private String pic;             //房源主图
        private String projectid;       //楼盘id
        private String area;            //面积
        /**
         * Text here, so a check for a code has to compare strings and handle null.
         */
        private String yixiang;         //意向租售
        /**
         * price and area are strings; arithmetic needs parsing, which fails on null or text that
         * is not a number.
         */
        private String price;           //价格
        private String iskongzhi;       //是否空置
        private String layer;           //所在楼层
        private String layers;          //总楼层数
        private String pyrank;          //房源评级
        private String pjtitle;         //商机卖点
        private String tdxz;            //土地性质
        private String priceunit;       //价格|单位
        private String business;        //经营范围
        private String lable;           //标签
        /**
         * pytype and is_credit are independent fields compared as text, so a value of 2 or 1 must
         * be matched as "2" or "1", not as a number.
         */
        private String pytype;          //判断是否为赠送的的房源，2：表示是赠送的房源，不做显示是否有新标签
        private String lsjy;            //历史交易标识
        private String is_credit;       //是否为已信用置换 的房源1：是，0：否,为1时不显示是否有新标签
        /**
         * Null until setClinch stores a value, like every other string field in this record.
         */
        private String clinch;          //（1：已经被网络部门销售)

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        public String getIs_credit() {
            return is_credit;
        }

        public void setIs_credit(String is_credit) {
            this.is_credit = is_credit;
        }

        /**
         * showv  是否是vip，1为是，null || 为空||0 为否；
         */
        private String showv;

        /**
         * Returns the raw string without mapping null or an empty value to 0; callers apply that
         * rule themselves.
         */
        public String getShowv() {
            return showv;
        }

        public void setShowv(String showv) {
            this.showv = showv;
        }

        public String getClinch() {
            return clinch;
        }

        public void setClinch(String clinch) {
            this.clinch = clinch;
        }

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIskongzhi() {
            return iskongzhi;
        }

        public void setIskongzhi(String iskongzhi) {
            this.iskongzhi = iskongzhi;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getLayers() {
            return layers;
        }

        public void setLayers(String layers) {
            this.layers = layers;
        }

        public String getPyrank() {
            return pyrank;
        }

        public void setPyrank(String pyrank) {
            this.pyrank = pyrank;
        }

        public String getPjtitle() {
            return pjtitle;
        }

        public void setPjtitle(String pjtitle) {
            this.pjtitle = pjtitle;
        }

        public String getTdxz() {
            return tdxz;
        }

        public void setTdxz(String tdxz) {
            this.tdxz = tdxz;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        /**
         * kid is declared after these accessors; Java resolves fields regardless of declaration
         * order, so it behaves like the others.
         */
        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        private String kid;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getLsjy() {
            return lsjy;
        }

        public void setLsjy(String lsjy) {
            this.lsjy = lsjy;
        }
    }
}
