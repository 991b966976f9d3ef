package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.am;
import android.support.annotation.i;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.d;

import com.dordator.spaceagent.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View tvForgetPwdVerificationView;

  private View ivForgetPwdSecondCleanView;

  private View tvForgetPwdSubmitView;

  @am
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = d.b(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.etForgetPwdUser = d.b(source, R.id.et_forget_pwd_user, "field 'etForgetPwdUser'", EditText.class);
    target.etForgetPwdVerification = d.b(source, R.id.et_forget_pwd_verification, "field 'etForgetPwdVerification'", EditText.class);
    view = d.a(source, R.id.tv_forget_pwd_verification, "field 'tvForgetPwdVerification' and method 'onClick'");
    target.tvForgetPwdVerification = d.c(view, R.id.tv_forget_pwd_verification, "field 'tvForgetPwdVerification'", TextView.class);
    tvForgetPwdVerificationView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.etForgetPwdFirst = d.b(source, R.id.et_forget_pwd_first, "field 'etForgetPwdFirst'", EditText.class);
    target.etForgetPwdSecond = d.b(source, R.id.et_forget_pwd_second, "field 'etForgetPwdSecond'", EditText.class);
    view = d.a(source, R.id.iv_forget_pwd_second_clean, "field 'ivForgetPwdSecondClean' and method 'onClick'");
    target.ivForgetPwdSecondClean = d.c(view, R.id.iv_forget_pwd_second_clean, "field 'ivForgetPwdSecondClean'", ImageView.class);
    ivForgetPwdSecondCleanView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.ivForgetPwdUserClean = d.b(source, R.id.iv_forget_pwd_user_clean, "field 'ivForgetPwdUserClean'", ImageView.class);
    target.ivForgetPwdFirstClean = d.b(source, R.id.iv_forget_pwd_first_clean, "field 'ivForgetPwdFirstClean'", ImageView.class);
    view = d.a(source, R.id.tv_forget_pwd_submit, "method 'onClick'");
    tvForgetPwdSubmitView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @i
  public void a() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etForgetPwdUser = null;
    target.etForgetPwdVerification = null;
    target.tvForgetPwdVerification = null;
    target.etForgetPwdFirst = null;
    target.etForgetPwdSecond = null;
    target.ivForgetPwdSecondClean = null;
    target.ivForgetPwdUserClean = null;
    target.ivForgetPwdFirstClean = null;

    tvForgetPwdVerificationView.setOnClickListener(null);
    tvForgetPwdVerificationView = null;
    ivForgetPwdSecondCleanView.setOnClickListener(null);
    ivForgetPwdSecondCleanView = null;
    tvForgetPwdSubmitView.setOnClickListener(null);
    tvForgetPwdSubmitView = null;

    this.target = null;
  }
}
