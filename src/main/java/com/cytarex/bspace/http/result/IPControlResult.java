/*
 * Holds one parsed response as a three-level tree: a count string and a list of ListEntity. Each
 * ListEntity carries a list of BodyEntity, and each BodyEntity carries a list of blocks typed by
 * PinControlResult.BodyBean.KjsBlocksBean. It adds only plain getters and setters to BaseResult,
 * with no validation or derived values. Callers walk list, then body, then kjs_blocks, and must
 * null-check each level, because every field starts as null until its setter is called.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

/**
 * 厂房 房源详情 返回结果
 */
public class IPControlResult extends BaseResult{
    /**
     * Kept as text even though it is a count, so parse it before any arithmetic; Integer.parseInt
     * throws on null or non-numeric text, and nothing here checks the value first.
     */
    private String counts;
    /**
     * Null until setList is called, and the setter stores the given reference as is; nothing here
     * ties the list's size to counts, so do not assume they agree.
     */
    private List<ListEntity> list;

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One entry of list: four text fields plus its own body list, with no logic between them;
     * alllayers is a String like every other scalar here, so numeric use needs parsing.
     */
    public static class ListEntity {
        private String alllayers;
        private String area_zy;
        private String area_kz;
        private String blockname;
        private List<BodyEntity> body;

        public String getAlllayers() {
            return alllayers;
        }

        public void setAlllayers(String alllayers) {
            this.alllayers = alllayers;
        }

        public String getArea_zy() {
            return area_zy;
        }

        public void setArea_zy(String area_zy) {
            this.area_zy = area_zy;
        }

        public String getArea_kz() {
            return area_kz;
        }

        public void setArea_kz(String area_kz) {
            this.area_kz = area_kz;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public List<BodyEntity> getBody() {
            return body;
        }

        public void setBody(List<BodyEntity> body) {
            this.body = body;
        }

        /**
         * One row under a ListEntity; sort and room_sort are text, so ordering rows by them
         * compares strings, where "10" sorts before "9" unless both are parsed to numbers first.
         */
        public static class BodyEntity {
            private String id;
            private String layer;
            private String is_full;
            private String sort;
            private String room_sort;
            private String showlayer;
            /**
             * Reuses the block type nested in PinControlResult instead of defining its own, so any
             * change to that class also changes what this row holds.
             */
            private List<PinControlResult.BodyBean.KjsBlocksBean> kjs_blocks;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLayer() {
                return layer;
            }

            public void setLayer(String layer) {
                this.layer = layer;
            }

            public String getIs_full() {
                return is_full;
            }

            public void setIs_full(String is_full) {
                this.is_full = is_full;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getRoom_sort() {
                return room_sort;
            }

            public void setRoom_sort(String room_sort) {
                this.room_sort = room_sort;
            }

            public String getShowlayer() {
                return showlayer;
            }

            public void setShowlayer(String showlayer) {
                this.showlayer = showlayer;
            }

            public List<PinControlResult.BodyBean.KjsBlocksBean> getKjs_blocks() {
                return kjs_blocks;
            }

            public void setKjs_blocks(List<PinControlResult.BodyBean.KjsBlocksBean> kjs_blocks) {
                this.kjs_blocks = kjs_blocks;
            }
        }
    }
}
