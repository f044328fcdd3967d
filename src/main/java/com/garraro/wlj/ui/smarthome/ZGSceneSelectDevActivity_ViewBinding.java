/*
 * Wires a ZGSceneSelectDevActivity to its layout: the constructor looks up the toolbar, tab
 * layout, view pager and loading view by id and stores them in the activity's fields, then routes
 * clicks on the finish view to the activity's OnClick. unbind reverses all of this and can run
 * only once per binding.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

public class ZGSceneSelectDevActivity_ViewBinding<T extends ZGSceneSelectDevActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener set in the constructor.
   */
  private View view2131231287;

  public ZGSceneSelectDevActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTlFurnitureType = finder.findRequiredViewAsType(source, R.id.tl_zg_dev_type, "field 'mTlFurnitureType'", TabLayout.class);
    target.mVpFurnitureControl = finder.findRequiredViewAsType(source, R.id.vp_zg_dev_panel, "field 'mVpFurnitureControl'", ViewPager.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    view2131231287 = finder.findRequiredView(source, R.id.tv_finish, "method 'OnClick'");
    view2131231287.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTlFurnitureType = null;
    target.mVpFurnitureControl = null;
    target.mLoadingView = null;

    view2131231287.setOnClickListener(null);
    view2131231287 = null;

    this.target = null;
  }
}
