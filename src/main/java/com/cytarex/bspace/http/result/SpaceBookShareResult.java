/*
 * Response carrying four strings read together for a share: a title, content text, a link and an
 * image link. Nothing here checks that the links are present or well-formed, so each may be null
 * and callers check before using them.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 楼书分享信息
 */
public class SpaceBookShareResult extends BaseResult {
    private String title;
    private String content;
    private String shareurl;
    private String sharepicurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSharepicurl() {
        return sharepicurl;
    }

    public void setSharepicurl(String sharepicurl) {
        this.sharepicurl = sharepicurl;
    }
}
