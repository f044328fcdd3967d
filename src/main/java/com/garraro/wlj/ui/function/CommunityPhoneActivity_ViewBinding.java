/*
 * Looks up the toolbar, refresh layout, list and empty-state view of a CommunityPhoneActivity by
 * id and stores them in its fields. unbind sets them back to null and can succeed only once.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityPhoneActivity_ViewBinding<T extends CommunityPhoneActivity> implements Unbinder {
  protected T target;

  public CommunityPhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLvPhone = finder.findRequiredViewAsType(source, R.id.lv_phone, "field 'mLvPhone'", ListView.class);
    // This view is looked up as a plain View with no class check, since the activity only changes
    // its visibility.
    target.mViewNoData = finder.findRequiredView(source, R.id.view_no_data, "field 'mViewNoData'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mSrRefresh = null;
    target.mLvPhone = null;
    target.mViewNoData = null;

    this.target = null;
  }
}
