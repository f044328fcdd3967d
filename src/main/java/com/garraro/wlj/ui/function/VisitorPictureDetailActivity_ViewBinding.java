/*
 * Finds the toolbar, picture view and four text views of the visitor picture detail screen by id
 * and stores them in the activity's fields. Each lookup is required and type-checked, so a layout
 * missing one of these ids fails at bind time. unbind sets the same fields back to null.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class VisitorPictureDetailActivity_ViewBinding<T extends VisitorPictureDetailActivity> implements Unbinder {
  protected T target;

  public VisitorPictureDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mIvVisitorPicture = finder.findRequiredViewAsType(source, R.id.iv_visitor_picture, "field 'mIvVisitorPicture'", ImageView.class);
    target.mTvDeviceName = finder.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvRoomNumber = finder.findRequiredViewAsType(source, R.id.tv_room_number, "field 'mTvRoomNumber'", TextView.class);
    target.mTvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null once unbind has run, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mIvVisitorPicture = null;
    target.mTvDeviceName = null;
    target.mTvRoomNumber = null;
    target.mTvType = null;
    target.mTvTime = null;

    // Cleared after the fields, so the check above catches any later unbind call.
    this.target = null;
  }
}
