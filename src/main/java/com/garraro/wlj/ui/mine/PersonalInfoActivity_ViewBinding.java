/*
 * Wires a PersonalInfoActivity to its layout through ButterKnife. The constructor looks up each
 * required view in source and stores it in the activity's fields. It then hooks five row views so
 * that a click on any of them calls the activity's single OnClick handler. The row views are kept
 * in private fields only so that unbind can detach their listeners later. unbind can run once
 * after binding; a second call throws because target has been cleared.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove its click listener, since the activity has no field for this
   * row.
   */
  private View rlPersonalImgView;

  private View rlPersonalNameView;

  private View rlPersonalYshNumberView;

  private View rlPersonalSexView;

  private View rlPersonalIdCardView;

  /**
   * The required lookups fail when an id is absent from source, so the layout must contain every
   * id listed here. The quoted strings name the field or method in that failure message.
   */
  public PersonalInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mIvPersonalImg = finder.findRequiredViewAsType(source, R.id.iv_personal_img, "field 'mIvPersonalImg'", ImageView.class);
    target.mTvPersonalName = finder.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'mTvPersonalName'", TextView.class);
    target.mTvPersonalYshNumber = finder.findRequiredViewAsType(source, R.id.tv_personal_ysh_number, "field 'mTvPersonalYshNumber'", TextView.class);
    target.mTvPersonalSex = finder.findRequiredViewAsType(source, R.id.tv_personal_sex, "field 'mTvPersonalSex'", TextView.class);
    target.mTvPersonalPhone = finder.findRequiredViewAsType(source, R.id.tv_personal_phone, "field 'mTvPersonalPhone'", TextView.class);
    target.mTvPersonalIdCard = finder.findRequiredViewAsType(source, R.id.tv_personal_id_card, "field 'mTvPersonalIdCard'", TextView.class);
    target.mLlPersonalInfo = finder.findRequiredViewAsType(source, R.id.ll_personal_info, "field 'mLlPersonalInfo'", LinearLayout.class);
    // All five rows share target.OnClick, which must tell them apart from the View it receives.
    // DebouncingOnClickListener filters out repeated rapid clicks, so a double tap runs OnClick
    // once.
    view = finder.findRequiredView(source, R.id.rl_personal_img, "method 'OnClick'");
    rlPersonalImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal_name, "method 'OnClick'");
    rlPersonalNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal_ysh_number, "method 'OnClick'");
    rlPersonalYshNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal_sex, "method 'OnClick'");
    rlPersonalSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal_id_card, "method 'OnClick'");
    rlPersonalIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the null check and the clearing below work on one read.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mIvPersonalImg = null;
    target.mTvPersonalName = null;
    target.mTvPersonalYshNumber = null;
    target.mTvPersonalSex = null;
    target.mTvPersonalPhone = null;
    target.mTvPersonalIdCard = null;
    target.mLlPersonalInfo = null;

    // Each anonymous listener holds target. If a view outlived the activity, its listener would
    // keep the activity reachable, so the listeners are removed here.
    rlPersonalImgView.setOnClickListener(null);
    rlPersonalImgView = null;
    rlPersonalNameView.setOnClickListener(null);
    rlPersonalNameView = null;
    rlPersonalYshNumberView.setOnClickListener(null);
    rlPersonalYshNumberView = null;
    rlPersonalSexView.setOnClickListener(null);
    rlPersonalSexView = null;
    rlPersonalIdCardView.setOnClickListener(null);
    rlPersonalIdCardView = null;

    // Cleared last, so a repeated call stops at the check above rather than reaching the nulled
    // views.
    this.target = null;
  }
}
