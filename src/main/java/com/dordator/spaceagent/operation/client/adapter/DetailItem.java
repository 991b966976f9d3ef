/*
 * A title and content pair with a visibility flag, used as the row model by ClientDetailAdapter.
 */
package com.dordator.spaceagent.operation.client.adapter;

public class DetailItem {
    private String title;
    private String content;
    /**
     * New items start visible until setVisible(false) is called.
     */
    private boolean visible = true;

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

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
