/*
 * AppCompat image view that carries one extra caller-chosen object beside its image, read and
 * written through getImageTag and setImageTag; nothing in this class itself reads it.
 */
package com.dordator.housing.common.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 封装需要关联数据,比如头像url变化需要更新头像
 */

public class SimpleImageView extends AppCompatImageView {
    /**
     * Starts null and is kept apart from View's own tag.
     */
    private Object imageTag;

    public SimpleImageView(Context context) {
        super(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Object getImageTag() {
        return imageTag;
    }

    public void setImageTag(Object imageTag) {
        this.imageTag = imageTag;
    }
}
