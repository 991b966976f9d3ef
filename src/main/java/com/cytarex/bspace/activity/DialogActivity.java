/*
 * Shows an explanation image in its own activity window, placed at the top centre with a popup
 * animation, and closes when the image is tapped.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;

public class DialogActivity extends BaseActivity {

    @InjectView(value = R.id.iv_explain_layer)
    private ImageView explainLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        explainLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The window's own attributes are changed after setContentView, so it sits at the top
        // centre instead of its default position.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
    }
}
