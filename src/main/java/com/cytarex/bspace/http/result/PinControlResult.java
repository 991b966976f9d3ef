/*
 * Describes a layout in three nested levels: the result holds totals plus a list of BodyBean rows,
 * each row holds a list of KjsBlocksBean entries, and each entry points to one KjInfoBean with
 * details. Reaching a detail means walking body, then kjs_blocks, then kj_info, and any of these
 * can be null because no field is initialized. Every scalar field, including ones that hold
 * numbers such as sort or area, is a String, so ordering and arithmetic need parsing first. The
 * classes only store and return values; nothing checks that the levels agree with each other.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class PinControlResult extends BaseResult {

    /**
     * alllayers, area_zy and area_kz are plain strings with no link to the rows in body; no count
     * or sum is computed from the list.
     */
    private String alllayers;
    private String area_zy;
    private String area_kz;
    private List<BodyBean> body;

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

    /**
     * Returns null until setBody is called, and the returned list is the stored one, not a copy.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One row of the layout; its sample shows kjs_blocks as an empty list, so a row may carry no
     * entries at all.
     */
    public static class BodyBean {
        /**
         * id : 1
         * layer : 001F
         * is_full : 0
         * sort : 1
         * room_sort : 11
         * showlayer : 101F
         * kjs_blocks : []
         */

        private String id;
        /**
         * layer and showlayer are separate fields; in the sample 001F is stored next to 101F, so
         * one cannot be derived from the other here.
         */
        private String layer;
        /**
         * A string flag; tests on it need text comparison, and it is null when never set.
         */
        private String is_full;
        /**
         * sort and room_sort are strings, so sorting on them compares text: "11" sorts before "9"
         * because 1 precedes 9, and numeric order needs parsing.
         */
        private String sort;
        private String room_sort;
        private String showlayer;
        private List<KjsBlocksBean> kjs_blocks;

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

        /**
         * May return null or an empty list; callers must check both before indexing.
         */
        public List<KjsBlocksBean> getKjs_blocks() {
            return kjs_blocks;
        }

        public void setKjs_blocks(List<KjsBlocksBean> kjs_blocks) {
            this.kjs_blocks = kjs_blocks;
        }

        /**
         * One entry within a row, linking an identifier and a room number to an optional detail
         * object.
         */
        public static class KjsBlocksBean {
            /**
             * kj_id : 3378
             * roomnumber : 701
             */

            private String kj_id;
            private String roomnumber;
            /**
             * Null until setKj_info is called; this class does not check that kj_info's kj_id
             * matches its own kj_id.
             */
            private KjInfoBean kj_info;

            public String getKj_id() {
                return kj_id;
            }

            public void setKj_id(String kj_id) {
                this.kj_id = kj_id;
            }

            public String getRoomnumber() {
                return roomnumber;
            }

            public void setRoomnumber(String roomnumber) {
                this.roomnumber = roomnumber;
            }

            public KjInfoBean getKj_info() {
                return kj_info;
            }

            public void setKj_info(KjInfoBean kj_info) {
                this.kj_info = kj_info;
            }

            /**
             * Details of one entry; it holds its own kj_id, separate from the one in the enclosing
             * KjsBlocksBean.
             */
            public static class KjInfoBean {

                private String kj_id;
                private String title;
                private String area;
                private String yixiang;
                /**
                 * price and area are text, so arithmetic needs parsing, which fails on null or
                 * non-numeric values.
                 */
                private String price;
                private String induname;
                private String industryid;
                private String layer;
                private String enter_name;
                /**
                 * isnew and isnew_string are stored independently; setting one leaves the other as
                 * it was.
                 */
                private String isnew;
                private String isnew_string;
                private String qy_id;
                private String intro;
                private String iskongzhi;
                /**
                 * tel and linkperson_phone are two separate phone strings; neither falls back to
                 * the other here.
                 */
                private String tel;
                private String pic;
                private String linkperson_phone;

                public String getIsnew() {
                    return isnew;
                }

                public void setIsnew(String isnew) {
                    this.isnew = isnew;
                }

                public String getIsnew_string() {
                    return isnew_string;
                }

                public void setIsnew_string(String isnew_string) {
                    this.isnew_string = isnew_string;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }

                public String getLinkperson_phone() {
                    return linkperson_phone;
                }

                public void setLinkperson_phone(String linkperson_phone) {
                    this.linkperson_phone = linkperson_phone;
                }

                public String getKj_id() {
                    return kj_id;
                }

                public void setKj_id(String kj_id) {
                    this.kj_id = kj_id;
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

                public String getEnter_name() {
                    return enter_name;
                }

                public void setEnter_name(String enter_name) {
                    this.enter_name = enter_name;
                }

                public String getIndustryid() {
                    return industryid;
                }

                public void setIndustryid(String industryid) {
                    this.industryid = industryid;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getQy_id() {
                    return qy_id;
                }

                public void setQy_id(String qy_id) {
                    this.qy_id = qy_id;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getInduname() {
                    return induname;
                }

                public void setInduname(String induname) {
                    this.induname = induname;
                }

                public String getLayer() {
                    return layer;
                }

                public void setLayer(String layer) {
                    this.layer = layer;
                }
            }
        }
    }
}
