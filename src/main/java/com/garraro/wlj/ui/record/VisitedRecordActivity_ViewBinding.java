/*
 * Fills the four @BindView fields of a VisitedRecordActivity from the given source and clears them
 * on unbind. The constructor does every lookup at once through Finder, so the layout has to be
 * inflated before binding. unbind nulls the fields and drops the target, so each instance can be
 * unbound only once.
 */
package com.garraro.wlj.ui.record;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitedRecordActivity_ViewBinding<T extends VisitedRecordActivity> implements Unbinder {
  protected T target;

  public VisitedRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field in the error Finder raises when the id is absent or of another
    // type.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLvVisited = finder.findRequiredViewAsType(source, R.id.lv_visited, "field 'mLvVisited'", ListView.class);
    // The empty-data view is looked up without a type check because the field is a plain View.
    target.mNoVisitedView = finder.findRequiredView(source, R.id.view_no_data, "field 'mNoVisitedView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mSrRefresh = null;
    target.mLvVisited = null;
    target.mNoVisitedView = null;

    this.target = null;
  }
}
