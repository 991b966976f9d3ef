/*
 * Shows a screen with a toolbar titled for inviting friends and a single image. Tapping the image
 * opens a web view at the URL stored under the invite preference key, then closes this screen. The
 * click handler is a static nested class that holds the activity passed to it.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;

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
        // OpenInvitePageListener holds the click behaviour.
        inviteImg.setOnClickListener(new OpenInvitePageListener(this));
    }

    /**
     * Being static, this class reaches the activity only through the reference it is given.
     */
    static class OpenInvitePageListener
      implements View.OnClickListener
    {
      final InviteAcivity activity;

      OpenInvitePageListener(InviteAcivity activity)
      {
        this.activity = activity;
      }

      // Runs through SingleClickAspect.
      @Override
      @CheckLogin
      public void onClick(View view)
      {
        // The URL falls back to an empty string when no invite value is stored. Calling finish
        // right after launching removes this screen, so going back does not return to it.
        ActivityLauncher.openWebView(activity, PreferenceHelper.getString(activity, "invite", ""));
        activity.finish();
      }
    }
}
