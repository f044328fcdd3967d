/*
 * Connects PersonalInfoEditActivity to its layout. The constructor finds each required view in
 * source through Finder, casts it to the field's type and assigns it to the activity's fields. It
 * gives the two code buttons, the visibility icon and the save button listeners that all call
 * OnClick. It keeps those clickable views in its own fields so unbind can detach them. unbind
 * clears every reference and may run only once.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class PersonalInfoEditActivity_ViewBinding<T extends PersonalInfoEditActivity> implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Keeps the btn_phone_identity_code view so unbind can remove its listener; the three fields
   * below keep btn_password_identity_code, iv_pwd_visible and btn_save the same way.
   */
  private View view2131230795;

  private View view2131230794;

  private View view2131230974;

  private View view2131230798;

  public PersonalInfoEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or has a different type; the quoted text
    // names the field in that error.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlPersonalName = finder.findRequiredViewAsType(source, R.id.ll_personal_name, "field 'mLlPersonalName'", LinearLayout.class);
    target.mLlPersonalYshNumber = finder.findRequiredViewAsType(source, R.id.ll_personal_ysh_number, "field 'mLlPersonalYshNumber'", LinearLayout.class);
    target.mLlPersonalPhone = finder.findRequiredViewAsType(source, R.id.ll_personal_phone, "field 'mLlPersonalPhone'", LinearLayout.class);
    target.mLlUpdatePwd = finder.findRequiredViewAsType(source, R.id.ll_personal_update_pwd, "field 'mLlUpdatePwd'", LinearLayout.class);
    target.mLlIdCard = finder.findRequiredViewAsType(source, R.id.ll_personal_id_card, "field 'mLlIdCard'", LinearLayout.class);
    target.mEtPersonalName = finder.findRequiredViewAsType(source, R.id.et_personal_name, "field 'mEtPersonalName'", EditText.class);
    target.mEtPersonalYshNumber = finder.findRequiredViewAsType(source, R.id.et_personal_ysh_number, "field 'mEtPersonalYshNumber'", EditText.class);
    target.mEtPersonalMobile = finder.findRequiredViewAsType(source, R.id.et_personal_mobile, "field 'mEtPersonalMobile'", EditText.class);
    target.mEtPhoneIdentityCode = finder.findRequiredViewAsType(source, R.id.et_phone_identity_code, "field 'mEtPhoneIdentityCode'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, and the
    // uncast view is stored and given the listener.
    view = finder.findRequiredView(source, R.id.btn_phone_identity_code, "field 'mBtnPhoneIdentityCode' and method 'OnClick'");
    target.mBtnPhoneIdentityCode = finder.castView(view, R.id.btn_phone_identity_code, "field 'mBtnPhoneIdentityCode'", Button.class);
    view2131230795 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap on a code button or save runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtIdCard = finder.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    target.mEtPasswordIdentityCode = finder.findRequiredViewAsType(source, R.id.et_password_identity_code, "field 'mEtPasswordIdentityCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_password_identity_code, "field 'mBtnPasswordIdentityCode' and method 'OnClick'");
    target.mBtnPasswordIdentityCode = finder.castView(view, R.id.btn_password_identity_code, "field 'mBtnPasswordIdentityCode'", Button.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = finder.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible' and method 'OnClick'");
    target.mIvPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'mIvPwdVisible'", ImageView.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn_save has no field on the activity, only a listener, so this binding holds the only
    // reference to it.
    view2131230798 = finder.findRequiredView(source, R.id.btn_save, "method 'OnClick'");
    view2131230798.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's view fields so it holds no views after unbinding.
    target.mTlHead = null;
    target.mTvTitle = null;
    target.mLlPersonalName = null;
    target.mLlPersonalYshNumber = null;
    target.mLlPersonalPhone = null;
    target.mLlUpdatePwd = null;
    target.mLlIdCard = null;
    target.mEtPersonalName = null;
    target.mEtPersonalYshNumber = null;
    target.mEtPersonalMobile = null;
    target.mEtPhoneIdentityCode = null;
    target.mBtnPhoneIdentityCode = null;
    target.mEtIdCard = null;
    target.mEtPasswordIdentityCode = null;
    target.mBtnPasswordIdentityCode = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mIvPwdVisible = null;

    // Each listener is removed before its reference is dropped, so these views no longer call
    // OnClick on the activity.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;

    // Marks the binding as finished; later unbind calls throw.
    this.target = null;
  }
}
