/*
 * Carries everything the office-space release or edit form is pre-filled with: the stored listing
 * values plus one option list per choice field, all filled by Gson from a single response.
 * @SerializedName binds short or lowercase server keys to readable field names, so renaming a
 * field is harmless, but changing an annotation string makes that field parse as 0 or null with no
 * error. Each option list has its own bean type with id, name and selected; the beans look alike
 * but are distinct classes, so lists cannot be swapped between fields. Nothing here validates or
 * supplies defaults.
 */
package com.dordator.modelb.api.space.pojo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 写字楼空间发布/编辑初始化数据 (index.php/index/App/buildingInfo): the stored values and every option list.
 */
public class ReleaseSpaceInitResult implements Serializable {

    /**
     * projectid is an int, so a missing project arrives as 0 rather than null.
     */
    @SerializedName("projectid")
    private int projectId;
    @SerializedName("projectname")
    private String projectName;
    @SerializedName("blockname")
    private String blockName;
    /**
     * The layerid key is stored in layerArea and read back through getLayerArea; code that needs
     * the layer id from this response must use that getter.
     */
    @SerializedName("layerid")
    private int layerArea;
    @SerializedName("layername")
    private String layerName;
    /**
     * Kept as a String, so a room number containing letters is kept exactly as sent.
     */
    @SerializedName("roomnumber")
    private String roomNumber;
    /**
     * title, area and price have no annotation and bind to keys of the same names; area and price
     * stay text, so any arithmetic on them needs parsing by the caller first.
     */
    private String title;
    private String area;
    private String price;
    /**
     * Filled from the img key; images of both kinds arrive in this one list, and callers split
     * them by each ImgBean's type.
     */
    @SerializedName("img")
    private List<ImgBean> images;
    /**
     * linkman and mobile are stored as text with no format check.
     */
    @SerializedName("linkman")
    private String linkMan;
    private String mobile;
    private String content;
    /**
     * Read from the ya key as an int; 0 when the key is absent.
     */
    @SerializedName("ya")
    private int depositMonths;
    /**
     * Read from the fu key; a response with ya 1 and fu 3 yields depositMonths 1 and payMonths 3.
     */
    @SerializedName("fu")
    private int payMonths;
    /**
     * From here through includedCostOptions each field is an option list whose entries carry id,
     * name and a selected value; a list is null when its key is absent.
     */
    @SerializedName("yixiang")
    private List<YixiangBean> intentOptions;
    /**
     * Read from iszhuche; its entries hold selected as a String, unlike intentOptions, whose
     * entries hold an int.
     */
    @SerializedName("iszhuche")
    private List<IszhucheBean> registerOptions;
    /**
     * The dec_state key keeps its underscore only in the annotation; Java code uses
     * decorationOptions.
     */
    @SerializedName("dec_state")
    private List<DecStateBean> decorationOptions;
    /**
     * Read from tillkong; selected in these entries is a String.
     */
    @SerializedName("tillkong")
    private List<TillkongBean> vacancyOptions;
    /**
     * Read from showtel; here ShowtelBean.selected is a String, while StoreInitResult has its own
     * ShowtelBean with an int selected, so the two classes are not interchangeable.
     */
    @SerializedName("showtel")
    private List<ShowtelBean> phoneOptions;
    /**
     * Read from ground; entries have String id, name and selected.
     */
    @SerializedName("ground")
    private List<GroundBean> groundOptions;
    /**
     * Read from the function key, which is not a reserved word in Java, so only the field name
     * differs.
     */
    @SerializedName("function")
    private List<FunctionBean> functionOptions;
    /**
     * Read from kjpt; same entry shape as the other String-selected lists.
     */
    @SerializedName("kjpt")
    private List<KjptBean> platformOptions;
    /**
     * Read from inccosts; same entry shape as the other String-selected lists.
     */
    @SerializedName("inccosts")
    private List<InccostsBean> includedCostOptions;
    /**
     * videoid and coverurl are both text and stay null when their keys are absent.
     */
    @SerializedName("videoid")
    private String videoId;
    @SerializedName("coverurl")
    private String videoCover;
    /**
     * state has no annotation, so its key is state; absent means 0.
     */
    private int state;
    /**
     * place and address bind to keys of the same names and are plain text.
     */
    private String place;
    private String address;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    /**
     * Returns the value parsed from the layerid key.
     */
    public int getLayerArea() {
        return layerArea;
    }

    public void setLayerArea(int layerArea) {
        this.layerArea = layerArea;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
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

    public List<ImgBean> getImages() {
        return images;
    }

    public void setImages(List<ImgBean> images) {
        this.images = images;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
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

    public int getDepositMonths() {
        return depositMonths;
    }

    public void setDepositMonths(int depositMonths) {
        this.depositMonths = depositMonths;
    }

    public int getPayMonths() {
        return payMonths;
    }

    public void setPayMonths(int payMonths) {
        this.payMonths = payMonths;
    }

    public List<YixiangBean> getIntentOptions() {
        return intentOptions;
    }

    public void setIntentOptions(List<YixiangBean> intentOptions) {
        this.intentOptions = intentOptions;
    }

    public List<IszhucheBean> getRegisterOptions() {
        return registerOptions;
    }

    public void setRegisterOptions(List<IszhucheBean> registerOptions) {
        this.registerOptions = registerOptions;
    }

    public List<DecStateBean> getDecorationOptions() {
        return decorationOptions;
    }

    public void setDecorationOptions(List<DecStateBean> decorationOptions) {
        this.decorationOptions = decorationOptions;
    }

    public List<TillkongBean> getVacancyOptions() {
        return vacancyOptions;
    }

    public void setVacancyOptions(List<TillkongBean> vacancyOptions) {
        this.vacancyOptions = vacancyOptions;
    }

    public List<ShowtelBean> getPhoneOptions() {
        return phoneOptions;
    }

    public void setPhoneOptions(List<ShowtelBean> phoneOptions) {
        this.phoneOptions = phoneOptions;
    }

    public List<GroundBean> getGroundOptions() {
        return groundOptions;
    }

    public void setGroundOptions(List<GroundBean> groundOptions) {
        this.groundOptions = groundOptions;
    }

    public List<FunctionBean> getFunctionOptions() {
        return functionOptions;
    }

    public void setFunctionOptions(List<FunctionBean> functionOptions) {
        this.functionOptions = functionOptions;
    }

    public List<KjptBean> getPlatformOptions() {
        return platformOptions;
    }

    public void setPlatformOptions(List<KjptBean> platformOptions) {
        this.platformOptions = platformOptions;
    }

    public List<InccostsBean> getIncludedCostOptions() {
        return includedCostOptions;
    }

    public void setIncludedCostOptions(List<InccostsBean> includedCostOptions) {
        this.includedCostOptions = includedCostOptions;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    /** type 1 = 空间图片, 2 = 写字楼图片 */
    public static class ImgBean implements Serializable {
        /**
         * int id of the image record; absent means 0.
         */
        private int id;
        private String url;
        /**
         * Group code compared as an int; values other than the two in the note above are not given
         * a meaning here.
         */
        private int type;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * Entry of intentOptions and the only option bean in this class whose selected is an int, so
     * tests on it use ==, while the other beans need String.equals.
     */
    public static class YixiangBean implements Serializable {
        private String id;
        private String name;
        /**
         * int flag; Gson accepts a quoted integer here, but any non-numeric value makes it reject
         * the whole response.
         */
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
     * Entry of registerOptions; id, name and selected are all Strings, so compare selected with
     * equals.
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
     * Entry of decorationOptions, the same shape as IszhucheBean but a separate type.
     */
    public static class DecStateBean implements Serializable {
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
     * Entry of vacancyOptions; String selected.
     */
    public static class TillkongBean implements Serializable {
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
     * Entry of phoneOptions; String selected, unlike the int selected of
     * StoreInitResult.ShowtelBean.
     */
    public static class ShowtelBean implements Serializable {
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
     * Entry of groundOptions; String selected.
     */
    public static class GroundBean implements Serializable {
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
     * Entry of functionOptions; String selected.
     */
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

    /**
     * Entry of platformOptions; String selected.
     */
    public static class KjptBean implements Serializable {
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
     * Entry of includedCostOptions; String selected.
     */
    public static class InccostsBean implements Serializable {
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
