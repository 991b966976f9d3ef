/*
 * Holds one page of space listings: a total row count and a list of listing items. Each item
 * carries the space's type, area, price and pricing mode, floor, booking state, publisher,
 * project, labels, owner contact and fee data. The outer setters and four item setters return
 * this, so those calls can be chained, while the rest return void. The list has no initializer and
 * stays null until setBody runs. Most numbers and codes are strings that must be parsed or matched
 * as text, and the int fields read 0 when unset.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractSpaceResult extends BaseResult {

    /**
     * Nothing here ties this total to the size of body; it can be nonzero while body is still
     * null.
     */
    private int count;//分页总条数
    private ArrayList<HouseListItem> body;//房源List

    public int getCount() {
        return count;
    }

    /**
     * Returns this so it can be chained with setBody, for example new
     * ContractSpaceResult().setCount(20).setBody(list).
     */
    public ContractSpaceResult setCount(int count) {
        this.count = count;
        return this;
    }

    public ArrayList<HouseListItem> getBody() {
        return body;
    }

    public ContractSpaceResult setBody(ArrayList<HouseListItem> body) {
        this.body = body;
        return this;
    }

    /**
     * Static nested and Serializable, so items can be made without an outer result; serialization
     * writes every field, the public isCheck included.
     */
    public static class HouseListItem implements Serializable {

        private String id;//房源id                 8288
        /**
         * The codes are held as a string, so compare with text such as "5", not with the int 5.
         */
        private String typeid;// 房源业务类型       0独栋,1厂房,2物流,3仓储,4酒店,5写字楼,
        private String typename;// 房源类型
        private String title;//标题
        private String projectid;//所属项目ID       1326
        private String area;//房源面积（平方米）
        /**
         * An int count, so a missing value and a real zero both read 0.
         */
        private int yixiang;//意向接待量
        /**
         * Stored as text; how it is charged depends on priceunit, so read the two together.
         */
        private String price;//房源元/平米/月
        private int iskongzhi;//0 没预定  1 被预定
        /**
         * An int that the setter stores as given, with no range check.
         */
        private int tillkong;//可用时间
        /**
         * layers and layer are separate strings, one shown form and one bare floor number, and
         * both setters return this so they can be chained.
         */
        private String layers;//楼层                7楼
        private String layer;//第几层               7
        /**
         * An int id, so 0 means either that no publisher id was supplied or that it really is 0.
         */
        private int uid;//发布人UID
        /**
         * Duty id as text; the sample values beside it must be matched as strings, not ints.
         */
        private String dutyid;//发布人职务ID        业务42  认证39  员工41
        private String brokername;//经纪人姓名
        private String pic;//封面图
        private String pyrank;//项目等级
        private String pjtitle;//项目名称
        /**
         * Stored as one string; the comment beside it gives the separator, so callers split it
         * themselves.
         */
        private String lable;//标签(多个以%隔开)
        /**
         * An int mode code. An unset item reads 0, which is also the first code listed, so a
         * missing value cannot be told apart from that mode.
         */
        private int priceunit;//价格类型    ：0面议1包总租金2按租赁管理面积结算3按使用面积结算 4按合同租赁面积
        /**
         * An int that reads 0 when unset, which is outside the two listed codes.
         */
        private int tdxz;//空间格局  1开放式2独立式
        private int business;
        /**
         * A count kept as text; parse it before doing arithmetic.
         */
        private String lsjy;//历史交易次数
        private int isruwei;
        private String yhtj;//优惠条件
        private String roomnumber;//房源编号
        private String blockname;
        private String address;
        private String linkman;//业主联系人
        private String pytype;//项目类型
        /**
         * The item's only public field: callers set and read it directly, it starts false on each
         * new item, and since it is not transient it is serialized with the item.
         */
        public boolean isCheck = false;
        /**
         * A string code despite being a yes/no value; compare it as text.
         */
        private String arcrank;//是否需要审核(0需要1不需要)
        /**
         * An int that reads 0 when the value is absent.
         */
        private int clinch;//是否已经拿下
        private String truename;//真实姓名
        private String showv;//组建化
        private String state;
        private String linkmanmobile;//手机号
        /**
         * A fee amount as text, meaningful only together with wyfeeunit, which is set separately.
         */
        private String wyfee;//物业费
        private String wyfeeunit;//物业费单位
        /**
         * A text flag whose setter returns this, unlike most item setters, which return void.
         */
        private String is_credit;//是否有信用额度

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getWyfeeunit() {
            return wyfeeunit;
        }

        public void setWyfeeunit(String wyfeeunit) {
            this.wyfeeunit = wyfeeunit;
        }

        public String getWyfee() {
            return wyfee;
        }

        public void setWyfee(String wyfee) {
            this.wyfee = wyfee;
        }

        public String getRoomnumber() {
            return roomnumber;
        }

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLinkmanmobile() {
            return linkmanmobile;
        }

        public void setLinkmanmobile(String linkmanmobile) {
            this.linkmanmobile = linkmanmobile;
        }

        public String getLinkman() {
            return linkman;
        }

        /**
         * Returns this, like setLayers, setLayer and setIs_credit, so these four can be chained;
         * the other item setters return void.
         */
        public HouseListItem setLinkman(String linkman) {
            this.linkman = linkman;
            return this;
        }

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        public String getIs_credit() {
            return is_credit;
        }

        public HouseListItem setIs_credit(String is_credit) {
            this.is_credit = is_credit;
            return this;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getBrokername() {
            return brokername;
        }

        public void setBrokername(String brokername) {
            this.brokername = brokername;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getArcrank() {
            return arcrank;
        }

        public void setArcrank(String arcrank) {
            this.arcrank = arcrank;
        }

        public int getClinch() {
            return clinch;
        }

        public void setClinch(int clinch) {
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

        public int getYixiang() {
            return yixiang;
        }

        public void setYixiang(int yixiang) {
            this.yixiang = yixiang;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIskongzhi() {
            return iskongzhi;
        }

        public void setIskongzhi(int iskongzhi) {
            this.iskongzhi = iskongzhi;
        }

        public int getTillkong() {
            return tillkong;
        }

        public void setTillkong(int tillkong) {

            this.tillkong = tillkong;
        }

        public String getLayers() {
            return layers;
        }

        public HouseListItem setLayers(String layers) {
            this.layers = layers;
            return this;
        }

        public String getLayer() {
            return layer;
        }

        public HouseListItem setLayer(String layer) {
            this.layer = layer;
            return this;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getDutyid() {
            return dutyid;
        }

        public void setDutyid(String dutyid) {
            this.dutyid = dutyid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public int getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(int priceunit) {
            this.priceunit = priceunit;
        }

        public int getTdxz() {
            return tdxz;
        }

        public void setTdxz(int tdxz) {
            this.tdxz = tdxz;
        }

        public int getBusiness() {
            return business;
        }

        public void setBusiness(int business) {
            this.business = business;
        }

        public String getLsjy() {
            return lsjy;
        }

        public void setLsjy(String lsjy) {
            this.lsjy = lsjy;
        }

        public int getIsruwei() {
            return isruwei;
        }

        public void setIsruwei(int isruwei) {
            this.isruwei = isruwei;
        }

        public String getYhtj() {
            return yhtj;
        }

        public void setYhtj(String yhtj) {
            this.yhtj = yhtj;
        }

        public String getShowv() {
            return showv;
        }

        public void setShowv(String showv) {
            this.showv = showv;
        }


    }


}
