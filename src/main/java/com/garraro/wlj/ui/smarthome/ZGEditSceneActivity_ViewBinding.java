/*
 * Binds the edit-scene screen's views into the activity's fields and routes clicks on three of
 * them to the activity's OnClick method. The constructor does all the lookups and wiring. unbind
 * undoes them, so it must run only once, after construction. The three clickable views are kept in
 * this object so their listeners can be cleared later.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

public class ZGEditSceneActivity_ViewBinding<T extends ZGEditSceneActivity> implements Unbinder {
  protected T target;

  private View mViewSceneIcon;
  private View mViewSaveScene;
  private View mViewDeviceSetting;

  public ZGEditSceneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvFunName = finder.findRequiredViewAsType(source, R.id.tv_function_name, "field 'mTvFunName'", TextView.class);
    target.mRcvDevList = finder.findRequiredViewAsType(source, R.id.lv_device_and_status, "field 'mRcvDevList'", RecyclerView.class);
    target.mEtSceneName = finder.findRequiredViewAsType(source, R.id.et_zg_dev_name, "field 'mEtSceneName'", EditText.class);
    // The scene icon view is looked up once and used both as a field and as a click target.
    // ButterKnife's required lookup throws if the id is missing from the layout.
    View view = finder.findRequiredView(source, R.id.iv_zg_scene_icon, "field 'mIvSceneIcon' and method 'OnClick'");
    target.mIvSceneIcon = finder.castView(view, R.id.iv_zg_scene_icon, "field 'mIvSceneIcon'", ImageView.class);
    mViewSceneIcon = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick. All
    // three listeners go to the same OnClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    view = finder.findRequiredView(source, R.id.tv_save_scene, "method 'OnClick'");
    mViewSaveScene = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_device_setting, "method 'OnClick'");
    mViewDeviceSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here, before touching the views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvFunName = null;
    target.mRcvDevList = null;
    target.mEtSceneName = null;
    target.mIvSceneIcon = null;
    target.mLoadingView = null;

    // The listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    mViewSceneIcon.setOnClickListener(null);
    mViewSceneIcon = null;
    mViewSaveScene.setOnClickListener(null);
    mViewSaveScene = null;
    mViewDeviceSetting.setOnClickListener(null);
    mViewDeviceSetting = null;

    this.target = null;
  }
}
