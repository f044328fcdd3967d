/*
 * Fills the three view fields of ZGSceneManagerActivity by id and routes clicks on the add button
 * to its OnClick method. unbind clears those fields, detaches the click listener and may be called
 * only once.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ZGSceneManagerActivity_ViewBinding<T extends ZGSceneManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on the add button.
   */
  private View view2131231338;

  public ZGSceneManagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_scene, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    view2131231338 = finder.findRequiredView(source, R.id.tv_scene_add, "method 'OnClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the edit screen once.
    view2131231338.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;

    // Removing the listener drops its reference to the activity.
    view2131231338.setOnClickListener(null);
    view2131231338 = null;

    this.target = null;
  }
}
