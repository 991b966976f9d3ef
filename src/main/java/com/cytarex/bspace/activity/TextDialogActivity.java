/*
 * Shows one of seven hint panels, chosen by the "hintType" intent extra, on a screen that closes
 * when the user touches outside it or taps either of the two outer layouts.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

public class TextDialogActivity extends BaseActivity {

    /**
     * Read once in onCreate; showHint maps values 1 to 7 onto layout1 to layout7.
     */
    private int hintType;

    @InjectView(value = R.id.layout_all)
    private LinearLayout layoutAll;

    @InjectView(value = R.id.layout_parent)
    private RelativeLayout layoutParent;

    @InjectView(value = R.id.layout_1)
    private LinearLayout layout1;

    @InjectView(value = R.id.layout_2)
    private LinearLayout layout2;

    @InjectView(value = R.id.layout_3)
    private LinearLayout layout3;

    @InjectView(value = R.id.layout_4)
    private LinearLayout layout4;

    @InjectView(value = R.id.layout_5)
    private LinearLayout layout5;

    @InjectView(value = R.id.layout_6)
    private LinearLayout layout6;

    @InjectView(value = R.id.layout_7)
    private LinearLayout layout7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_dialog);
        // Defaults to 1, so an intent without the extra shows the first panel.
        hintType = getIntent().getIntExtra("hintType", 1);
        setFinishOnTouchOutside(true);
        // Both outer containers close the screen, so a tap anywhere on them dismisses the hint,
        // the same as a touch outside the window.
        layoutAll.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextDialogActivity.this.finish();
            }
        }));
        layoutParent.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextDialogActivity.this.finish();
            }
        }));
        showHint();
    }

    private void showHint() {
        // This only makes the matching panel visible and never hides the others; a value outside 1
        // to 7 leaves every panel as the layout declares it.
        switch (hintType) {
            case 1:
                layout1.setVisibility(View.VISIBLE);
                break;

            case 2:
                layout2.setVisibility(View.VISIBLE);
                break;

            case 3:
                layout3.setVisibility(View.VISIBLE);
                break;

            case 4:
                layout4.setVisibility(View.VISIBLE);
                break;

            case 5:
                layout5.setVisibility(View.VISIBLE);
                break;

            case 6:
                layout6.setVisibility(View.VISIBLE);
                break;

            case 7:
                layout7.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
