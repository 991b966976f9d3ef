/*
 * Describes one block: a layer count, a project id, a block name, two area strings, and a
 * per-layer list of XkDataBean, each holding its own list of KjBlockBean entries. The two static
 * helpers walk a layer list and append, to the kj_block list of chosen layers, a KjBlockBean whose
 * isVacancy is UNSET. They return the layers in a new list, but the layer objects are the input's
 * own and are changed in place. addPlaceholderBlocks also drops layers whose kj_count is not above
 * zero, while ensurePlaceholderBlocks keeps every layer. Run only one of them, once, on a given
 * list, because each call appends another placeholder.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlockSpaceInfo implements Serializable {

    private int layers;
    private String projectId;
    private String blockName;
    /**
     * Fields keep their underscore spelling while the accessors are camel case (getKzArea,
     * getXkData, getKjCount and so on), so renaming an accessor does not rename its field, or the
     * reverse.
     */
    private String kz_area;
    private String zy_area;

    public int getLayers() {
        return layers;
    }

    public void setLayers(int layers) {
        this.layers = layers;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getKzArea() {
        return kz_area;
    }

    public void setKzArea(String kz_area) {
        this.kz_area = kz_area;
    }

    public String getZyArea() {
        return zy_area;
    }

    public void setZyArea(String zy_area) {
        this.zy_area = zy_area;
    }

    private List<XkDataBean> xk_data;

    public List<XkDataBean> getXkData() {
        return xk_data;
    }

    public void setXkData(List<XkDataBean> xk_data) {
        this.xk_data = xk_data;
    }

    /**
     * 每层开间占位方法: 非满层会多添加一个标识未设置的开间数据
     */
    public static List<XkDataBean> addPlaceholderBlocks(List<XkDataBean> bean) {
        // A new list, but it holds the same XkDataBean objects as the input, so the placeholder
        // added below is also visible through the caller's list.
        List<XkDataBean> xkData = new ArrayList<>();
        for (XkDataBean xk : bean) {
            // Layers with kj_count of zero or below are skipped and are absent from the result.
            // Example: input [A kj_count 3 is_full 0, B kj_count 0, C kj_count 2 is_full 1] gives
            // [A, C], with A's kj_block one entry longer.
            if (xk.getKjCount() > 0) {
                // Only is_full equal to 0 counts as not full, and any other value leaves the layer
                // unchanged. getKjBlock must return a non-null, modifiable list here, or the add
                // throws. kj_count is not updated, so afterwards kj_block can hold one more entry
                // than kj_count says.
                if (xk.getIsFull() == 0) {
                    // The placeholder keeps Java defaults (zeros and nulls) in every field except
                    // isVacancy, so isVacancy == UNSET is the only way to tell it apart.
                    XkDataBean.KjBlockBean kjBlockBean = new XkDataBean.KjBlockBean();
                    kjBlockBean.setIsVacancy(BlockSpaceInfo.UNSET);
                    xk.getKjBlock().add(kjBlockBean);
                }
                xkData.add(xk);
            }
        }
        return xkData;
    }

    /**
     * 每层开间占位方法
     * -- 非满层会多添加一个标识未设置的开间数据
     * -- 空层会默认添加一个标识未设置的开间数据
     */
    public static List<XkDataBean> ensurePlaceholderBlocks(List<XkDataBean> xks) {
        // Unlike addPlaceholderBlocks, every input layer is kept, in its original order.
        List<XkDataBean> xkData = new ArrayList<>();
        for (XkDataBean xk : xks) {
            // Empty layers (kj_count exactly 0) and non-full layers each get one UNSET entry. A
            // layer with negative kj_count and is_full other than 0 gets none. Example: [A
            // kj_count 3 is_full 0, B kj_count 0 is_full 1, C kj_count 2 is_full 1] returns [A, B,
            // C], with one entry added to A and one to B.
            if (xk.getKjCount() == 0 || xk.getIsFull() == 0) {
                XkDataBean.KjBlockBean kjBlockBean = new XkDataBean.KjBlockBean();
                kjBlockBean.setIsVacancy(UNSET);
                xk.getKjBlock().add(kjBlockBean);
            }
            xkData.add(xk);
        }
        return xkData;
    }

    /**
     * 楼层开间封装实体
     */
    public static class XkDataBean implements Serializable {
        private String layer;
        /**
         * The helpers read it as a flag where 0 means not full, and they never write it.
         */
        private int is_full;
        private int sort;
        /**
         * The helpers compare it with 0 but never with kj_block.size(), so the two can disagree,
         * and do once a placeholder is appended.
         */
        private int kj_count;
        /**
         * Must be non-null and modifiable whenever a helper may append a placeholder to it.
         */
        private List<KjBlockBean> kj_block;

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public int getIsFull() {
            return is_full;
        }

        public void setIsFull(int is_full) {
            this.is_full = is_full;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getKjCount() {
            return kj_count;
        }

        public void setKjCount(int kj_count) {
            this.kj_count = kj_count;
        }

        public List<KjBlockBean> getKjBlock() {
            return kj_block;
        }

        public void setKjBlock(List<KjBlockBean> kj_block) {
            this.kj_block = kj_block;
        }

        /**
         * 开间实体
         */
        public static class KjBlockBean implements Serializable {
            private int id;
            private int kj_id;
            private String roomnumber;
            private int type_id;
            private String p_id;
            private int move_type;
            private String title;
            /**
             * area is a double and price a float here, whereas BrokersSpaceListInfo keeps both as
             * strings, so moving values between the two shapes needs parsing.
             */
            private double area;
            private String yixiang;
            private float price;
            private String litpic;
            private String enter_name;
            private String qy_id;
            private String industry;
            private String intro;
            private String company_phone;
            private int isNewCreated;
            private int isNewEnter;
            private String occupancyStatus;
            /**
             * The helpers set this to UNSET to mark a placeholder. A bean created with new and
             * never set holds 0 here, not UNSET.
             */
            private int isVacancy;
            private String priceunit;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getKjId() {
                return kj_id;
            }

            public void setKjId(int kj_id) {
                this.kj_id = kj_id;
            }

            public String getRoomnumber() {
                return roomnumber;
            }

            public void setRoomnumber(String roomnumber) {
                this.roomnumber = roomnumber;
            }

            public int getTypeId() {
                return type_id;
            }

            public void setTypeId(int type_id) {
                this.type_id = type_id;
            }

            public String getPId() {
                return p_id;
            }

            public void setPId(String p_id) {
                this.p_id = p_id;
            }

            public int getMoveType() {
                return move_type;
            }

            public void setMoveType(int move_type) {
                this.move_type = move_type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getArea() {
                return area;
            }

            public void setArea(double area) {
                this.area = area;
            }

            public String getYixiang() {
                return yixiang;
            }

            public void setYixiang(String yixiang) {
                this.yixiang = yixiang;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public String getLitpic() {
                return litpic;
            }

            public void setLitpic(String litpic) {
                this.litpic = litpic;
            }

            public String getEnterName() {
                return enter_name;
            }

            public void setEnterName(String enter_name) {
                this.enter_name = enter_name;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getQyId() {
                return qy_id;
            }

            public void setQyId(String qy_id) {
                this.qy_id = qy_id;
            }

            public String getCompanyPhone() {
                return company_phone;
            }

            public void setCompanyPhone(String company_phone) {
                this.company_phone = company_phone;
            }

            public String getOccupancyStatus() {
                return occupancyStatus;
            }

            public void setOccupancyStatus(String occupancyStatus) {
                this.occupancyStatus = occupancyStatus;
            }

            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getPriceunit() {
                return priceunit;
            }

            public void setPriceunit(String priceunit) {
                this.priceunit = priceunit;
            }

            public int getIsNewCreated() {
                return isNewCreated;
            }

            public void setIsNewCreated(int isNewCreated) {
                this.isNewCreated = isNewCreated;
            }

            public int getIsNewEnter() {
                return isNewEnter;
            }

            public void setIsNewEnter(int isNewEnter) {
                this.isNewEnter = isNewEnter;
            }

            public int getIsVacancy() {
                return isVacancy;
            }

            public void setIsVacancy(int isVacancy) {
                this.isVacancy = isVacancy;
            }
        }
    }

    /**
     * The sentinel -1 that both helpers write into isVacancy. As a static final constant it can be
     * used anywhere in the class, although it is declared last.
     */
    public static final int UNSET = -1;
}
