/*
 * Fills ZGSceneSelectIconActivity's toolbar and grid fields from the layout and sends clicks on
 * the confirm view to its OnClick through a debouncing listener. unbind clears those fields,
 * removes the listener and drops the target, so a binding can be released only once.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class ZGSceneSelectIconActivity_ViewBinding<T extends ZGSceneSelectIconActivity> implements Unbinder {
  protected T target;

  private View view2131231346;

  public ZGSceneSelectIconActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mGvIcon = finder.findRequiredViewAsType(source, R.id.gv_icon, "field 'mGvIcon'", GridView.class);
    view2131231346 = finder.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    view2131231346.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mGvIcon = null;

    view2131231346.setOnClickListener(null);
    view2131231346 = null;

    this.target = null;
  }
}
