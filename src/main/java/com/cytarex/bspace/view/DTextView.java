/*
 * Draws a TextView's text together with its right compound drawable as one group centred
 * horizontally in the view.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description：wp内容居中，图片紧连内容
 */

public class DTextView extends TextView {

    public DTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null && drawables.length > 0) {
            // Index 2 of getCompoundDrawables is the right drawable; the left, top and bottom
            // drawables play no part in this shift.
            Drawable drawableRight = drawables[2];

            if (drawableRight != null) {// 有设置drawableRight

                // textview文字宽度
                float textWidth = getPaint().measureText(getText().toString());
                // 文本与文字间距(drawablePadding)
                int drawablePadding = getCompoundDrawablePadding();

                // Width of the group is the drawable width plus the text width plus the gap
                // between them.
                float allWidth = drawableRight.getIntrinsicWidth() + (textWidth + drawablePadding);

                // Example: a 300 px wide view with 100 px of text, 10 px of padding and a 20 px
                // drawable gives allWidth 130. That sets a right padding of 170 so the drawable
                // sits right after the text, and a shift of 85 px centres the group. This call
                // also sets the left, top and bottom padding to 0.
                float value = (getWidth() - allWidth) / 2;
                setPadding(0, 0, (int) (getWidth() - allWidth), 0);
                canvas.translate(value, 0);
            }
        }

        super.onDraw(canvas);
    }
}
