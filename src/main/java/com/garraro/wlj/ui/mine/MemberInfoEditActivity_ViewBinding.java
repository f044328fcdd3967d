/*
 * Connects MemberInfoEditActivity's view fields to the layout and routes its clicks. The
 * constructor looks up each required view in source, casts it, stores it on the target, and gives
 * the save text, the deadline text and the delete button a DebouncingOnClickListener that forwards
 * to the target's OnClick. unbind reverses this: it nulls the target's fields, removes the three
 * listeners and drops the target, and it may run only once.
 */
package com.garraro.wlj.ui.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class MemberInfoEditActivity_ViewBinding<T extends MemberInfoEditActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are held here so unbind can remove their listeners after the
   * target's own fields are nulled.
   */
  private View view2131231336;

  private View view2131231279;

  private View view2131230780;

  @UiThread
  public MemberInfoEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView calls fail when the layout lacks the view, and the quoted text names the
    // field, and the method where a click is bound, for that failure.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'OnClick'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    view2131231336 = view;
    // The debouncing listener drops repeat clicks that arrive right after one it has passed on, so
    // a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mIvMemberIcon = finder.findRequiredViewAsType(source, R.id.iv_member_icon, "field 'mIvMemberIcon'", ImageView.class);
    target.mTvMemberName = finder.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    target.mTvMemberPhone = finder.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'mTvMemberPhone'", TextView.class);
    target.mTvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_deadline, "field 'mTvDeadline' and method 'OnClick'");
    target.mTvDeadline = finder.castView(view, R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    view2131231279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mRLDeadline = finder.findRequiredViewAsType(source, R.id.rl_deadline, "field 'mRLDeadline'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_delete_member, "field 'mBtnDeleteMember' and method 'OnClick'");
    target.mBtnDeleteMember = finder.castView(view, R.id.btn_delete_member, "field 'mBtnDeleteMember'", Button.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // vDeadline is looked up without a type cast because the field is a plain View.
    target.vDeadline = finder.findRequiredView(source, R.id.v_dead_line, "field 'vDeadline'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvSave = null;
    target.mIvMemberIcon = null;
    target.mTvMemberName = null;
    target.mTvMemberPhone = null;
    target.mTvType = null;
    target.mTvDeadline = null;
    target.mRLDeadline = null;
    target.mBtnDeleteMember = null;
    target.vDeadline = null;

    view2131231336.setOnClickListener(null);
    view2131231336 = null;
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;

    this.target = null;
  }
}
