/*
 * Connects a LoginActivity instance to the views in its layout. The constructor looks up each
 * required view by id in source, stores it in the activity's fields, and attaches click listeners
 * that all call the activity's single OnClick method. Nine views are click targets, and their
 * references are also kept here so that unbind can detach the listeners later. unbind reverses
 * this work by nulling the activity fields, then clearing the listeners, then clearing target, and
 * it may run only once per instance.
 */
package com.garraro.wlj.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Click targets are held here, apart from the activity's fields, because tv_user_agree and
   * tv_private_agree have no field on LoginActivity, and unbind needs every view that carries a
   * listener so it can clear it.
   */
  private View ivPwdVisibleView;

  private View tvLoginTypeView;

  private View tvGoView;

  private View tvRegisterView;

  private View btnIdentityCodeView;

  private View btnLoginView;

  private View tvAcceptAgreeView;

  private View tvUserAgreeView;

  private View tvPrivateAgreeView;

  /**
   * Each findRequired call fails at bind time when the id is absent from source, and the quoted
   * description names the field or method in the error, so a missing view surfaces here instead of
   * as a null field later.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRlIdentityCode = finder.findRequiredViewAsType(source, R.id.rl_identity_code, "field 'mRlIdentityCode'", RelativeLayout.class);
    target.mRlPassword = finder.findRequiredViewAsType(source, R.id.rl_password, "field 'mRlPassword'", RelativeLayout.class);
    target.mEtUserName = finder.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // A view that is both a field and a click target is found once with a combined description and
    // then cast to the field type, so one View serves the field, the kept reference and the
    // listener.
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible' and method 'OnClick'");
    target.mIvPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'mIvPwdVisible'", ImageView.class);
    ivPwdVisibleView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on btn_login, for example, reaches OnClick once; every listener funnels into the same
    // target.OnClick, which has to tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtIdentityCode = finder.findRequiredViewAsType(source, R.id.et_identity_code, "field 'mEtIdentityCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_login_type, "field 'mTvLoginType' and method 'OnClick'");
    target.mTvLoginType = finder.castView(view, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    tvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'OnClick'");
    target.mTvGo = finder.castView(view, R.id.tv_go, "field 'mTvGo'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'OnClick'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_identity_code, "field 'mBtnIdentityCode' and method 'OnClick'");
    target.mBtnIdentityCode = finder.castView(view, R.id.btn_identity_code, "field 'mBtnIdentityCode'", Button.class);
    btnIdentityCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'OnClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_accept_agree, "field 'mTvAcceptAgree' and method 'OnClick'");
    target.mTvAcceptAgree = finder.castView(view, R.id.tv_accept_agree, "field 'mTvAcceptAgree'", TextView.class);
    tvAcceptAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    // Only a listener is attached here: the activity keeps no field for this view, so the
    // reference exists just for unbind.
    view = finder.findRequiredView(source, R.id.tv_user_agree, "method 'OnClick'");
    tvUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private_agree, "method 'OnClick'");
    tvPrivateAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlIdentityCode = null;
    target.mRlPassword = null;
    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mIvPwdVisible = null;
    target.mEtIdentityCode = null;
    target.mTvLoginType = null;
    target.mTvGo = null;
    target.mTvRegister = null;
    target.mBtnIdentityCode = null;
    target.mBtnLogin = null;
    target.mTvAcceptAgree = null;
    target.mLoadingView = null;

    // Each anonymous listener captures target, so a view left holding one would keep the activity
    // reachable; listeners are removed before the kept references are dropped.
    ivPwdVisibleView.setOnClickListener(null);
    ivPwdVisibleView = null;
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnIdentityCodeView.setOnClickListener(null);
    btnIdentityCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvAcceptAgreeView.setOnClickListener(null);
    tvAcceptAgreeView = null;
    tvUserAgreeView.setOnClickListener(null);
    tvUserAgreeView = null;
    tvPrivateAgreeView.setOnClickListener(null);
    tvPrivateAgreeView = null;

    // Clearing target last is what makes the check at the top fire on a repeat call.
    this.target = null;
  }
}
