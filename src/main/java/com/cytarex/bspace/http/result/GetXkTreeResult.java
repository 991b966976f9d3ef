package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋 / 楼层 / 房间树
 */
public class GetXkTreeResult extends BaseResult {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String blockname;
        private List<LayersBean> layers;

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public List<LayersBean> getLayers() {
            return layers;
        }

        public void setLayers(List<LayersBean> layers) {
            this.layers = layers;
        }

        public static class LayersBean implements Serializable {
            private String layer;
            private List<RoomBean> room;

            public String getLayer() {
                return layer;
            }

            public void setLayer(String layer) {
                this.layer = layer;
            }

            public List<RoomBean> getRoom() {
                return room;
            }

            public void setRoom(List<RoomBean> room) {
                this.room = room;
            }

            public static class RoomBean implements Serializable {
                private String roomnumber;
                private String area;
                private String xkid;

                public String getRoomnumber() {
                    return roomnumber;
                }

                public void setRoomnumber(String roomnumber) {
                    this.roomnumber = roomnumber;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public String getXkid() {
                    return xkid;
                }

                public void setXkid(String xkid) {
                    this.xkid = xkid;
                }
            }
        }
    }
}
