/*
 * Exposes the support PagerAdapter's page width through the public getPageWidthValue. Unless a
 * subclass overrides it, the width is 1f, a full page.
 */
package com.cytarex.bspace.view;

/**
 * 加入了获取页面宽度的方法（“getPageWidth”）
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    public float getPageWidthValue(int position) {
        return getPageWidth(position);
    }

}
