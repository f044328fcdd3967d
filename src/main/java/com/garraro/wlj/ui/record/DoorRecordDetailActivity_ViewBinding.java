/*
 * Fills the view fields of a DoorRecordDetailActivity from its layout and clears them again. The
 * constructor looks up each view by id as a required view of the stated type and keeps the target,
 * so that unbind can null those same fields. Unbind can succeed only once, because it drops the
 * target and a second call throws.
 */
package com.garraro.wlj.ui.record;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class DoorRecordDetailActivity_ViewBinding<T extends DoorRecordDetailActivity> implements Unbinder {
  protected T target;

  public DoorRecordDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the Finder fails on a missing or wrongly typed view, and the quoted
    // field name goes into that failure's message.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvRoomNumber = finder.findRequiredViewAsType(source, R.id.tv_room_number, "field 'mTvRoomNumber'", TextView.class);
    target.mTvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDeviceName = finder.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'mTvMan'", TextView.class);
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvRoomNumber = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvDeviceName = null;
    target.mTvMan = null;
    target.mTvPhone = null;

    this.target = null;
  }
}
