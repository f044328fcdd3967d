/*
 * Connects OpenDoorFragment.mCrvDevice to the layout's crv_device view, and clears it again on
 * unbind.
 */
package com.garraro.wlj.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.widget.circlerecyclerview.CircleRecyclerView;

public class OpenDoorFragment_ViewBinding<T extends OpenDoorFragment> implements Unbinder {
  protected T target;

  public OpenDoorFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if crv_device is missing or is not a CircleRecyclerView, so a layout mismatch fails
    // at bind time.
    target.mCrvDevice = finder.findRequiredViewAsType(source, R.id.crv_device, "field 'mCrvDevice'", CircleRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCrvDevice = null;

    this.target = null;
  }
}
