/*
 * Fills the five @BindView fields of a CareRecordActivity by looking up each id in the source
 * through the finder, and nulls them again on unbind.
 */
package com.garraro.wlj.ui.record;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CareRecordActivity_ViewBinding<T extends CareRecordActivity> implements Unbinder {
  protected T target;

  public CareRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id fails at bind time, with the quoted field name
    // describing which field failed.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mStickyLayout = finder.findRequiredViewAsType(source, R.id.sticky_layout, "field 'mStickyLayout'", StickyHeaderLayout.class);
    target.mRcv = finder.findRequiredViewAsType(source, R.id.rcv_care_record, "field 'mRcv'", RecyclerView.class);
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    // mViewNoData stays a plain View, so no type is checked for it.
    target.mViewNoData = finder.findRequiredView(source, R.id.view_no_data, "field 'mViewNoData'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to its views.
    target.mTlHead = null;
    target.mStickyLayout = null;
    target.mRcv = null;
    target.mSrRefresh = null;
    target.mViewNoData = null;

    this.target = null;
  }
}
