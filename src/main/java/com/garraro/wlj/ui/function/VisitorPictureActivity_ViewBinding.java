/*
 * Finds the toolbar, refresh layout, list and no-data view of the visitor picture screen and
 * stores them in the activity's fields. unbind sets them back to null and runs only once; a second
 * call throws because target is already null.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorPictureActivity_ViewBinding<T extends VisitorPictureActivity> implements Unbinder {
  protected T target;

  public VisitorPictureActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLvVisitorPicture = finder.findRequiredViewAsType(source, R.id.lv_visitor_picture, "field 'mLvVisitorPicture'", ListView.class);
    // The no-data view is bound as a plain View with no type check, since the field accepts any
    // view.
    target.mViewNoData = finder.findRequiredView(source, R.id.view_no_data, "field 'mViewNoData'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mSrRefresh = null;
    target.mLvVisitorPicture = null;
    target.mViewNoData = null;

    this.target = null;
  }
}
