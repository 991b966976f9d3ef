package com.dordator.modelb.api.space.pojo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 厂房编辑初始化数据 (index.php/index/App/initplant): the stored values and every option list.
 */
public class IndustryInitResult implements Serializable {

    @SerializedName("cyy_place")
    private List<CyyPlaceBean> cyyPlace;
    @SerializedName("cyy_title")
    private String cyyTitle;
    private String address;
    private String lat;
    private String lng;
    private String locations;
    private String roomnumber;
    private int layers;
    private float layerheight;
    private String title;
    private String area;
    private String price;
    private List<IscqzBean> iscqz;
    @SerializedName("is_electricity")
    private List<IsElectricityBean> isElectricity;
    @SerializedName("most_powerful")
    private int maxPower;
    private List<ImgBean> img;
    private String linkman;
    private String mobile;
    private String content;
    private List<YixiangBean> yixiang;
    private List<IszhucheBean> iszhuche;
    private List<ShowtelBean> showtel;
    private List<TillkongBean> tillkong;
    @SerializedName("cf_structure")
    private List<CfStructureBean> cfStructure;
    private List<FunctionBean> function;
    private String videoid;
    private String coverurl;
    private int vstate;

    public List<CyyPlaceBean> getCyyPlace() {
        return cyyPlace;
    }

    public void setCyyPlace(List<CyyPlaceBean> cyyPlace) {
        this.cyyPlace = cyyPlace;
    }

    public String getCyyTitle() {
        return cyyTitle;
    }

    public void setCyyTitle(String cyyTitle) {
        this.cyyTitle = cyyTitle;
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

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public int getLayers() {
        return layers;
    }

    public void setLayers(int layers) {
        this.layers = layers;
    }

    public float getLayerheight() {
        return layerheight;
    }

    public void setLayerheight(float layerheight) {
        this.layerheight = layerheight;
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

    public List<IscqzBean> getIscqz() {
        return iscqz;
    }

    public void setIscqz(List<IscqzBean> iscqz) {
        this.iscqz = iscqz;
    }

    public List<IsElectricityBean> getIsElectricity() {
        return isElectricity;
    }

    public void setIsElectricity(List<IsElectricityBean> isElectricity) {
        this.isElectricity = isElectricity;
    }

    public int getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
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

    public List<TillkongBean> getTillkong() {
        return tillkong;
    }

    public void setTillkong(List<TillkongBean> tillkong) {
        this.tillkong = tillkong;
    }

    public List<CfStructureBean> getCfStructure() {
        return cfStructure;
    }

    public void setCfStructure(List<CfStructureBean> cfStructure) {
        this.cfStructure = cfStructure;
    }

    public List<FunctionBean> getFunction() {
        return function;
    }

    public void setFunction(List<FunctionBean> function) {
        this.function = function;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public int getVstate() {
        return vstate;
    }

    public void setVstate(int vstate) {
        this.vstate = vstate;
    }

    /** 产业园所在区域, one per place level */
    public static class CyyPlaceBean implements Serializable {
        private int spaceid;
        private String spacename;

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

    }

    public static class ImgBean implements Serializable {
        private int id;
        private String thumb;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

    }

    public static class IscqzBean implements Serializable {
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

    public static class IsElectricityBean implements Serializable {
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

    public static class TillkongBean implements Serializable {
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

    public static class CfStructureBean implements Serializable {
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

    public static class FunctionBean implements Serializable {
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
}
