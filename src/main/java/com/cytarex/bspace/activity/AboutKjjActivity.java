/*
 * Shows the about screen. The back icon closes it. The right icon, behind a debounce wrapper,
 * records an analytics event and then shares a fixed download link through ShareHelper, with a
 * bundled image, a hint about opening the link in a browser, and a title. onResume and onPause
 * forward to MobclickAgent so that analytics sessions match the time the screen is visible.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于页面
 */
public class AboutKjjActivity extends BaseActivity {
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton; // 通用返回按钮
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton; // 分享按钮

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_kjj);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 返回
                finish();
            }
        });
        // 分享下载地址
        rightButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The event is recorded before the share starts, so it counts every tap that gets
                // past the debounce, even when the share is later cancelled.
                MobclickAgent.onEvent(context, "377");
                ShareHelper shareHelper = new ShareHelper(AboutKjjActivity.this);
                shareHelper.shareWebLinkWithResImage(R.mipmap.u776, "如果在微信中扫描或打开下载地址，请在打开的页面右上角选择“从浏览器中打开”", "http://m.vendor.example/about/spacemanagerdownload", "空间管家下载地址");
              
            }
        }));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // MobclickAgent.onPause below balances this call, and both pass this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
