/*
 * Fills the toolbar, refresh layout, list and no-data view fields of an OpenDoorRecordActivity by
 * id and nulls them again in unbind. The target is kept for that purpose and dropped on unbind, so
 * a second unbind throws.
 */
package com.garraro.wlj.ui.record;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OpenDoorRecordActivity_ViewBinding<T extends OpenDoorRecordActivity> implements Unbinder {
  protected T target;

  public OpenDoorRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLvOpenDoorRecord = finder.findRequiredViewAsType(source, R.id.lv_open_door_record, "field 'mLvOpenDoorRecord'", ListView.class);
    // The no-data view is only shown or hidden, so it is looked up as a plain View with no type
    // check.
    target.mViewNoData = finder.findRequiredView(source, R.id.view_no_data, "field 'mViewNoData'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mSrRefresh = null;
    target.mLvOpenDoorRecord = null;
    target.mViewNoData = null;

    this.target = null;
  }
}
