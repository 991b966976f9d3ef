/*
 * Holds one row of the brochure list from listBrochures: share picture, text and link, hit count,
 * id, customer name, titles and last edit time. No field carries a SerializedName, so any
 * name-based mapping uses the field names exactly as written.
 */
package com.dordator.modelb.api.function.pojo;

import java.io.Serializable;

public class BrochureListInfo implements Serializable{
    //是否显示出发此 0不显示 1显示
    private String isstate;
    private String sharepic;//		分享图标
    private String sharecontent;//	分享文字（标题）
    private String shareurl;//	分享链接
    /**
     * hits and id are ints and read 0 when absent, so an id of 0 can mean the value never arrived.
     */
    private int hits;//	点击数
    private int id;//	小秘章id
    private String cusname;//	客户名称
    private String title;//	主标题
    private String updatetime;//	最后编辑时间
    private String content;//	副标题

    public String getIsstate() {
        return isstate;
    }

    public void setIsstate(String isstate) {
        this.isstate = isstate;
    }

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setHits(int hits){
        this.hits=hits;
    }
    public void setId(int id){
        this.id=id;
    }
    public void setCusname(String cusname){
        this.cusname=cusname;
    }
    public void setTitle(String title){
        this.title=title;
    }
    public void setUpdatetime(String updatetime){
        this.updatetime=updatetime;
    }
    public void setContent(String content){
        this.content=content;
    }


    public int getHits() {
        return hits;
    }

    public int getId() {
        return id;
    }

    public String getCusname() {
        return cusname;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getContent() {
        return content;
    }

}
