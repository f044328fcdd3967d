/*
 * Connects a RegisterActivity to its layout. The constructor finds each required view by id in
 * source, writes eight of them into the activity's fields, and attaches debounced click listeners
 * to five, all of which forward to the activity's OnClick. References to the five click targets
 * are kept so that unbind can strip their listeners. unbind then nulls the fields, the listeners
 * and target, and it may run only once.
 */
package com.garraro.wlj.ui.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach the views that carry listeners; btn_register and tv_login have
   * no field on RegisterActivity, so these are their only references here.
   */
  private View ivPwdVisibleView;

  private View btnIdentityCodeView;

  private View tvServiceAgreementView;

  private View btnRegisterView;

  private View tvLoginView;

  /**
   * A missing id makes the findRequired call fail at bind time, and the quoted description names
   * the field or method in the message.
   */
  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mEtUserName = finder.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
    target.mEtIdentityCode = finder.findRequiredViewAsType(source, R.id.et_identity_code, "field 'mEtIdentityCode'", EditText.class);
    target.mEtPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = finder.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible' and method 'OnClick'");
    target.mIvPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'mIvPwdVisible'", ImageView.class);
    ivPwdVisibleView = view;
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
    view = finder.findRequiredView(source, R.id.tv_service_agreement, "field 'mTvServiceAgreement' and method 'OnClick'");
    target.mTvServiceAgreement = finder.castView(view, R.id.tv_service_agreement, "field 'mTvServiceAgreement'", TextView.class);
    tvServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two views only get a listener; OnClick handles btn_register by validating the form and
    // tv_login by finishing the activity.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'OnClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'OnClick'");
    tvLoginView = view;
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
    // A second unbind finds target null and throws instead of dereferencing the already cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mEtUserName = null;
    target.mEtIdentityCode = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mIvPwdVisible = null;
    target.mBtnIdentityCode = null;
    target.mTvServiceAgreement = null;

    // Removing the listeners matters because each one captures target and would otherwise keep the
    // activity reachable from its view.
    ivPwdVisibleView.setOnClickListener(null);
    ivPwdVisibleView = null;
    btnIdentityCodeView.setOnClickListener(null);
    btnIdentityCodeView = null;
    tvServiceAgreementView.setOnClickListener(null);
    tvServiceAgreementView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;

    // Clearing target last is what arms the check at the top of unbind.
    this.target = null;
  }
}
