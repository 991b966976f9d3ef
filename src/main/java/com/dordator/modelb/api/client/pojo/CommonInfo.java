/*
 * Holds the common configuration returned by getCommonConfig: invite, help-document and taoke
 * settings plus annoucounts. All four values are Strings and stay null when absent from the
 * response.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;

public class CommonInfo implements Serializable {


    private String invite;// 邀请好友拉新
    private String auctionHelp;// 帮助文档
    private String taoke;// 开启淘客
    private String annoucounts;

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getAuctionHelp() {
        return auctionHelp;
    }

    public void setAuctionHelp(String auctionHelp) {
        this.auctionHelp = auctionHelp;
    }

    public String getTaoke() {
        return taoke;
    }

    public void setTaoke(String taoke) {
        this.taoke = taoke;
    }

    public String getAnnoucounts() {
        return annoucounts;
    }

    public void setAnnoucounts(String annoucounts) {
        this.annoucounts = annoucounts;
    }

}
