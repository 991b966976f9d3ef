package com.dordator.spaceagent.operation.me.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.spaceagent.R;

/**
 * Invite screen. Tapping the image opens the target stored under "invite" and closes this screen.
 */
public class InviteAcivity extends BaseBActivity {

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.invite_img)
    ImageView inviteImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_invite);
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        setTitle("邀请好友", true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // InviteAcivity$1 holds the click behaviour.
        inviteImg.setOnClickListener(new InviteAcivity$1(this));
    }

}
