/*
 * Looks up the activity's toolbar, title, refresh layout, list and empty-state view by id in the
 * given source and assigns them straight to its package-visible fields; unbind later sets those
 * fields to null again. The direct assignments work only because the fields are not private and
 * the class lives in the activity's package.
 */
package com.garraro.wlj.ui.home;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityRecommendationActivity_ViewBinding<T extends ActivityRecommendationActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is "required", so a layout missing any of these ids fails during binding with the
   * quoted field name in the message.
   */
  public ActivityRecommendationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLvNotice = finder.findRequiredViewAsType(source, R.id.lv_notice, "field 'mLvNotice'", ListView.class);
    // The empty-state view is kept as a plain View, so no cast is applied.
    target.mViewNoData = finder.findRequiredView(source, R.id.view_no_data, "field 'mViewNoData'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding can happen only once; target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvTitle = null;
    target.mSrRefresh = null;
    target.mLvNotice = null;
    target.mViewNoData = null;

    this.target = null;
  }
}
