/*
 * Holds width and height as strings, and both setters return this, so new
 * PaymentParam().setWidth(w).setHeight(h) builds it in one expression.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class PaymentParam extends BaseParam{
    private String width, height;

    public String getWidth() {
        return width;
    }

    public PaymentParam setWidth(String width) {
        this.width = width;
        return this;
    }

    public String getHeight() {
        return height;
    }

    public PaymentParam setHeight(String height) {
        this.height = height;
        return this;
    }


}
