/*
 * Shows a single image from the intent's "url" extra at screen size and closes when the
 * surrounding layout is tapped.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.CustomNetworkImageView;

public class SingleImgActivity extends BaseActivity {

    @InjectView(value = R.id.img)
    private CustomNetworkImageView image;
    @InjectView(value = R.id.layout)
    private RelativeLayout layout;

    private String url;
    private RelativeLayout.LayoutParams layoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleimg);
        url = getIntent().getStringExtra("url");
        // The image is given the full screen width and height, with 20 dp left and right margins
        // set on the same params.
        layoutParams = new RelativeLayout.LayoutParams(ViewUtil.getScreenMetrics(this).widthPixels, ViewUtil.getScreenMetrics(this).heightPixels);
        layoutParams.setMargins(ViewUtil.dpToPxTruncated(this,20), 0,ViewUtil.dpToPxTruncated(this,20), 0);
        url = KeyboardUtils.getImageUrl(url);
        // The image is fetched through the shared Volley image loader held by RequestManager.
        image.setImageUrl(url, RequestManager.getInstance().getImageLoader());
        image.setLayoutParams(layoutParams);

        // A tap on the root layout closes the viewer.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
