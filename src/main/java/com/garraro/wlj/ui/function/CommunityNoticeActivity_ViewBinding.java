/*
 * Butter Knife binding for CommunityNoticeActivity. The constructor looks up the toolbar, refresh
 * layout, list and no-data view in source and stores them in the activity's fields. unbind clears
 * those fields again.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class CommunityNoticeActivity_ViewBinding<T extends CommunityNoticeActivity> implements Unbinder {
  protected T target;

  public CommunityNoticeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the view is absent from the
    // layout or has the wrong type.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLvNotice = finder.findRequiredViewAsType(source, R.id.lv_notice, "field 'mLvNotice'", ListView.class);
    target.mViewNoData = finder.findRequiredView(source, R.id.view_no_data, "field 'mViewNoData'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mSrRefresh = null;
    target.mLvNotice = null;
    target.mViewNoData = null;

    this.target = null;
  }
}
