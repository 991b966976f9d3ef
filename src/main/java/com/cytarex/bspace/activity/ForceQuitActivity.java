/*
 * Shows a centred dialog-style screen that tells the user they were signed out, and wipes both
 * stored user records as soon as it is created. Callers open it through start with a title and
 * description. Both buttons, and onDestroy, reset the "FORCE_QUIT_SHOWING" preference to false.
 * The OK button also routes through KjjBRouter. Back presses and outside touches cannot dismiss
 * it.
 */
package com.cytarex.bspace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.PreferenceUtil;

/**
 * 强制退出
 */
public class ForceQuitActivity extends BaseActivity {

    /**
     * Opens the screen with the title and description it displays.
     */
    public static void start(Context context, String title, String desc) {
        Intent intent = new Intent(context, ForceQuitActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        context.startActivity(intent);
    }

    @InjectView(R.id.title)
    private TextView titleView;

    @InjectView(R.id.desc_view)
    private TextView descView;

    @InjectView(R.id.cancel)
    private TextView cancelView;
    @InjectView(R.id.ok)
    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_quit_dialog_layout);

        // 设置显示位置
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        //清除用户数据
        PreferUserUtils.getInstance(this).clear();
        com.dordator.modelb.constannts.PreferUserUtils.getInstance().clear();

        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        if (intent != null) {
            titleView.setText(intent.getStringExtra("title"));
            String desc = intent.getStringExtra("desc");
            descView.setText(desc);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.putBoolean(ForceQuitActivity.this, "FORCE_QUIT_SHOWING", false);
                finish();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.putBoolean(ForceQuitActivity.this, "FORCE_QUIT_SHOWING", false);
                // Routes with the value "1" before finishing this screen.
                KjjBRouter.route(context, "1");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceUtil.putBoolean(this, "FORCE_QUIT_SHOWING", false);
    }

    /**
     * 返回键点击空实现
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key forces the user to choose one of the two buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
