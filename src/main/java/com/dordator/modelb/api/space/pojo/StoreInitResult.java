/*
 * Carries the stored values and choice lists used to pre-fill the shop edit form, filled by Gson
 * in one pass. Almost every field takes its JSON key as its own name, which is why names such as
 * roomnumber, assignment_fee and iskongzhi keep the server's spelling; renaming any of them
 * without adding @SerializedName makes that field come back 0 or null. The nested beans share
 * names with those in ReleaseSpaceInitResult but are separate classes, and some differ in the type
 * of selected. Nothing here validates input or supplies defaults.
 */
package com.dordator.modelb.api.space.pojo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 商铺编辑初始化数据 (index/App/inittrade): the stored values and every option list.
 */
public class StoreInitResult implements Serializable {

    /**
     * Text, so a room number with letters is kept exactly as sent.
     */
    private String roomnumber;
    /**
     * A single object, not a list; null when the response has no selectedyetai.
     */
    private SelectedyetaiBean selectedyetai;
    /**
     * place1 to place3 are int ids of the location levels; a missing level reads as 0.
     */
    private int place1;
    private int place2;
    private int place3;
    private String address;
    /**
     * lat and lng stay text; callers parse them before any numeric use, and a missing value stays
     * null.
     */
    private String lat;
    private String lng;
    /**
     * locations is a separate text field, kept apart from lat and lng.
     */
    private String locations;
    private String title;
    /**
     * area and price are text, so any arithmetic needs parsing first.
     */
    private String area;
    private String price;
    /**
     * Image list from kjimg; its entries carry only id and url, with no type field like
     * ReleaseSpaceInitResult.ImgBean.
     */
    private List<KjimgBean> kjimg;
    private String linkman;
    private String mobile;
    private String content;
    /**
     * int, so a fractional value would fail to parse and an absent one reads as 0.
     */
    private int assignment_fee;
    /**
     * Option lists follow; yixiang, showtel and iskongzhi entries hold selected as an int, while
     * iszhuche, zrtj and spts entries hold it as a String.
     */
    private List<YixiangBean> yixiang;
    private List<IszhucheBean> iszhuche;
    /**
     * Here ShowtelBean.selected is an int, the opposite of ReleaseSpaceInitResult.ShowtelBean, so
     * shared code cannot treat both alike.
     */
    private List<ShowtelBean> showtel;
    private List<ZrtjBean> zrtj;
    private List<SptsBean> spts;
    private List<IskongzhiBean> iskongzhi;
    /**
     * videoid binds by its field name, while videoPath needs the annotation because its Java name
     * differs from the videopath key.
     */
    private String videoid;
    @SerializedName("videopath")
    private String videoPath;
    /**
     * status is an int keyed status; absent means 0.
     */
    private int status;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public SelectedyetaiBean getSelectedyetai() {
        return selectedyetai;
    }

    public void setSelectedyetai(SelectedyetaiBean selectedyetai) {
        this.selectedyetai = selectedyetai;
    }

    public int getPlace1() {
        return place1;
    }

    public void setPlace1(int place1) {
        this.place1 = place1;
    }

    public int getPlace2() {
        return place2;
    }

    public void setPlace2(int place2) {
        this.place2 = place2;
    }

    public int getPlace3() {
        return place3;
    }

    public void setPlace3(int place3) {
        this.place3 = place3;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<KjimgBean> getKjimg() {
        return kjimg;
    }

    public void setKjimg(List<KjimgBean> kjimg) {
        this.kjimg = kjimg;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAssignment_fee() {
        return assignment_fee;
    }

    public void setAssignment_fee(int assignment_fee) {
        this.assignment_fee = assignment_fee;
    }

    public List<YixiangBean> getYixiang() {
        return yixiang;
    }

    public void setYixiang(List<YixiangBean> yixiang) {
        this.yixiang = yixiang;
    }

    public List<IszhucheBean> getIszhuche() {
        return iszhuche;
    }

    public void setIszhuche(List<IszhucheBean> iszhuche) {
        this.iszhuche = iszhuche;
    }

    public List<ShowtelBean> getShowtel() {
        return showtel;
    }

    public void setShowtel(List<ShowtelBean> showtel) {
        this.showtel = showtel;
    }

    public List<ZrtjBean> getZrtj() {
        return zrtj;
    }

    public void setZrtj(List<ZrtjBean> zrtj) {
        this.zrtj = zrtj;
    }

    public List<SptsBean> getSpts() {
        return spts;
    }

    public void setSpts(List<SptsBean> spts) {
        this.spts = spts;
    }

    public List<IskongzhiBean> getIskongzhi() {
        return iskongzhi;
    }

    public void setIskongzhi(List<IskongzhiBean> iskongzhi) {
        this.iskongzhi = iskongzhi;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 已选业态 */
    public static class SelectedyetaiBean implements Serializable {
        /**
         * int id of the selected business type; absent means 0.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    public static class KjimgBean implements Serializable {
        /**
         * int id of the image record; absent means 0.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Entry of yixiang with an int selected, so tests on it use ==.
     */
    public static class YixiangBean implements Serializable {
        private String id;
        private String name;
        private int selected;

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

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

    }

    /**
     * Entry of iszhuche with a String selected, compared with equals.
     */
    public static class IszhucheBean implements Serializable {
        private String id;
        private String name;
        private String selected;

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

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

    }

    /**
     * Entry of showtel; selected is an int here, so a non-numeric value makes Gson reject the
     * response.
     */
    public static class ShowtelBean implements Serializable {
        private String id;
        private String name;
        private int selected;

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

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

    }

    /**
     * Entry of zrtj; String selected.
     */
    public static class ZrtjBean implements Serializable {
        private String id;
        private String name;
        private String selected;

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

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

    }

    /**
     * Entry of spts; String selected.
     */
    public static class SptsBean implements Serializable {
        private String id;
        private String name;
        private String selected;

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

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

    }

    /**
     * Entry of iskongzhi with an int selected, like YixiangBean and ShowtelBean in this class.
     */
    public static class IskongzhiBean implements Serializable {
        private String id;
        private String name;
        private int selected;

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

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

    }
}
