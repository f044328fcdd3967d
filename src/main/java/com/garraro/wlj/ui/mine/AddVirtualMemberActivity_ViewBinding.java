/*
 * Connects AddVirtualMemberActivity's toolbar and ID card field to the layout and routes tv_search
 * clicks to the activity's OnClick through a debouncing listener. unbind reverses each step and,
 * by clearing target, refuses a second call.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class AddVirtualMemberActivity_ViewBinding<T extends AddVirtualMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the search view so unbind can detach its click listener.
   */
  private View view2131231340;

  /**
   * target is final so the anonymous listener can capture it; each required lookup throws if the
   * id is absent or the view has another type.
   */
  public AddVirtualMemberActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mEtIdCard = finder.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    view2131231340 = view;
    // ButterKnife's debouncing listener suppresses quick repeat clicks, so a double tap does not
    // start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mEtIdCard = null;

    // Removing the listener drops its reference to target, so the view no longer holds the
    // activity.
    view2131231340.setOnClickListener(null);
    view2131231340 = null;

    this.target = null;
  }
}
