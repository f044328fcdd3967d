/*
 * Looks up the toolbar and the device list in the source and stores them on the activity's fields,
 * failing at bind time if either id is missing or has the wrong type.
 */
package com.garraro.wlj.ui.home;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.widget.circlerecyclerview.CircleRecyclerView;

public class OpenDoorActivity_ViewBinding<T extends OpenDoorActivity> implements Unbinder {
  protected T target;

  public OpenDoorActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mCrvDevice = finder.findRequiredViewAsType(source, R.id.crv_device, "field 'mCrvDevice'", CircleRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind clears both view fields and the target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mCrvDevice = null;

    this.target = null;
  }
}
