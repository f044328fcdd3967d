/*
 * Connects VirtualMemberInfoActivity's view fields and add button to its layout. The constructor
 * fills each field and wires the button, and unbind undoes both. A binding is meant to be used
 * once: after unbind clears target, a second unbind throws IllegalStateException.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class VirtualMemberInfoActivity_ViewBinding<T extends VirtualMemberInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btnAddMemberView;

  public VirtualMemberInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup must find a view of the given type under the id; the quoted text names the field
    // in the error if the view is missing.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mLlHaveMember = finder.findRequiredViewAsType(source, R.id.ll_have_member, "field 'mLlHaveMember'", LinearLayout.class);
    target.mLlNotHaveMember = finder.findRequiredViewAsType(source, R.id.ll_not_have_member, "field 'mLlNotHaveMember'", LinearLayout.class);
    target.mTvNotHaveTip = finder.findRequiredViewAsType(source, R.id.tv_not_have_tip, "field 'mTvNotHaveTip'", TextView.class);
    target.mTvMemberName = finder.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    target.mTvMemberIdCard = finder.findRequiredViewAsType(source, R.id.tv_member_id_card, "field 'mTvMemberIdCard'", TextView.class);
    target.mEtMemberName = finder.findRequiredViewAsType(source, R.id.et_member_name, "field 'mEtMemberName'", EditText.class);
    target.mEtMemberIdCard = finder.findRequiredViewAsType(source, R.id.et_member_id_card, "field 'mEtMemberIdCard'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_member, "method 'OnClick'");
    btnAddMemberView = view;
    // Clicks go through a debouncing listener to target.OnClick, so btn_add_member is the only id
    // OnClick receives through this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mLlHaveMember = null;
    target.mLlNotHaveMember = null;
    target.mTvNotHaveTip = null;
    target.mTvMemberName = null;
    target.mTvMemberIdCard = null;
    target.mEtMemberName = null;
    target.mEtMemberIdCard = null;

    // The listener is removed before the view reference is dropped, so the button no longer calls
    // back into the activity.
    btnAddMemberView.setOnClickListener(null);
    btnAddMemberView = null;

    this.target = null;
  }
}
