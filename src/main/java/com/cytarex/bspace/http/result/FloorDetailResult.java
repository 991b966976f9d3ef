/*
 * Carries a floor layout response in which body is a list of Blockinfo entries. Each Blockinfo
 * gives a block's layer count, a float per-layer area, four int area totals and a nested list of
 * Kjinfo records for the spaces in it. Blockinfo exposes only public fields with no methods.
 * Kjinfo mixes public fields with private ones behind accessors, and adds one local flag,
 * isKongzhiClick, that starts false.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class FloorDetailResult extends BaseResult {
    /**
     * Public and never initialized, so it stays null until assigned and must be null-checked
     * before iterating.
     */
    public ArrayList<Blockinfo> body;

    /**
     * serialVersionUID is pinned at 1L, so serialized instances stay readable after compatible
     * field changes as long as the value is left alone.
     */
    public static class Blockinfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String blockname;
        /**
         * Null unless filled, like body. Each Kjinfo also carries its own blockname, so a space
         * can be handled without its Blockinfo.
         */
        public ArrayList<Kjinfo> kjinfo;
        public int layers;
        /**
         * layerarea is a float while the four area_ totals are ints, so an expression mixing them
         * is computed in float.
         */
        public float layerarea;
        public int area_wz;
        public int area_willkz;
        public int area_zy;
        public int area_kz;
    }

    /**
     * Also pins serialVersionUID at 1L. Fields such as kjid, sn and area are public and also have
     * accessors, so both styles of access reach the same storage.
     */
    public static class Kjinfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String kjid;
        public String blockname;
        public int layer;
        public String sn;
        /**
         * roomnumber is private, unlike the public sn beside it, so code outside must use
         * getRoomnumber and setRoomnumber.
         */
        private String roomnumber;
        /**
         * area is an int here, whereas both list item types in this package keep area as a String.
         */
        public int area;
        /**
         * yixiang is a String here but an int in FinalistsTenderListItem and HouseListItem, so
         * values do not copy across without conversion.
         */
        public String yixiang;
        /**
         * Both ints are declared on one line and default to 0.
         */
        public int iskongzhi, tillkong;
        /**
         * Public and initialized to false. Its getter shares the field's name, which Java allows
         * because methods and fields live in separate namespaces. Its setter is setIsKongzhiClick.
         */
        public boolean isKongzhiClick = false;
        private String occupy_id;
        private String pic;
        private String price;
        private String title;
        private String induname;
        private String qyintro;
        private String qytitle;
        private String typeid; // 空间类型（11 写字楼）

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getKjid() {
            return kjid;
        }

        public void setKjid(String kjid) {
            this.kjid = kjid;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public int getLayer() {
            return layer;
        }

        public void setLayer(int layer) {
            this.layer = layer;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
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

        public boolean isKongzhiClick() {
            return isKongzhiClick;
        }

        public void setIsKongzhiClick(boolean isKongzhiClick) {
            this.isKongzhiClick = isKongzhiClick;
        }

        public String getOccupy_id() {
            return occupy_id;
        }

        public void setOccupy_id(String occupy_id) {
            this.occupy_id = occupy_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRoomnumber() {
            return roomnumber;
        }

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public String getInduname() {
            return induname;
        }

        public void setInduname(String induname) {
            this.induname = induname;
        }

        public String getQyintro() {
            return qyintro;
        }

        public void setQyintro(String qyintro) {
            this.qyintro = qyintro;
        }

        public String getQytitle() {
            return qytitle;
        }

        public void setQytitle(String qytitle) {
            this.qytitle = qytitle;
        }
    }
}
