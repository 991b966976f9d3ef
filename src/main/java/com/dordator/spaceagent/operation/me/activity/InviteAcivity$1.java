package com.dordator.spaceagent.operation.me.activity;

import android.view.View;

import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.spaceagent.tools.ActivityLauncher;

class InviteAcivity$1
  implements View.OnClickListener
{
  final InviteAcivity activity;

  InviteAcivity$1(InviteAcivity activity)
  {
    this.activity = activity;
  }

  // Runs through SingleClickAspect.
  @Override
  @CheckLogin
  public void onClick(View view)
  {
    // Uses an empty string when no "invite" value is stored. The activity finishes right after
    // launching.
    ActivityLauncher.openWebView(activity, PreferenceHelper.getString3(activity, "invite", ""));
    activity.finish();
  }
}
