/*
 * Finds every view MemberInfoActivity uses, assigns the activity's fields, and attaches debounced
 * listeners that forward clicks on rl_member_type, rl_deadline and btn_add_member to OnClick.
 * unbind nulls the activity's fields and then detaches the listeners through the stored views. It
 * then clears target, so a second call throws IllegalStateException.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

/**
 * AUTO GENERATION
 */
public class MemberInfoActivity_ViewBinding<T extends MemberInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The three view fields hold the member-type row, the deadline row and the add button, in that
   * order, and each exists only so unbind can remove its listener.
   */
  private View view2131231141;

  private View view2131231137;

  private View view2131230773;

  public MemberInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails with the quoted description when the id is missing from the
    // layout or, for the typed form, when the view has another class.
    target.mLlMemberInfo = finder.findRequiredViewAsType(source, R.id.ll_member_info, "field 'mLlMemberInfo'", LinearLayout.class);
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mIvAddMemberIcon = finder.findRequiredViewAsType(source, R.id.iv_add_member_icon, "field 'mIvAddMemberIcon'", ImageView.class);
    target.mTvMemberName = finder.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    target.mTvMemberPhone = finder.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'mTvMemberPhone'", TextView.class);
    target.mTvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_member_type, "field 'mRlMemberType' and method 'OnClick'");
    target.mRlMemberType = finder.castView(view, R.id.rl_member_type, "field 'mRlMemberType'", RelativeLayout.class);
    view2131231141 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_deadline, "field 'mRlDeadline' and method 'OnClick'");
    target.mRlDeadline = finder.castView(view, R.id.rl_deadline, "field 'mRlDeadline'", RelativeLayout.class);
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvDeadline = finder.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    // The divider is bound as a plain View because only its visibility is changed.
    target.vDeadline = finder.findRequiredView(source, R.id.v_dead_line, "field 'vDeadline'");
    // The add button has no field in the activity, so it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.btn_add_member, "method 'OnClick'");
    view2131230773 = view;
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

    target.mLlMemberInfo = null;
    target.mTlHead = null;
    target.mIvAddMemberIcon = null;
    target.mTvMemberName = null;
    target.mTvMemberPhone = null;
    target.mTvType = null;
    target.mRlMemberType = null;
    target.mRlDeadline = null;
    target.mTvDeadline = null;
    target.vDeadline = null;

    // Listeners are removed through the stored views because the activity's fields are already
    // null at this point.
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;

    this.target = null;
  }
}
