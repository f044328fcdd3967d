package com.garraro.wlj.ui.record;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

/**
 * Fills the toolbar, device list and loading overlay fields of a SelectIpcActivity by id as
 * required views of those types, and nulls them in unbind. The target is dropped once unbind has
 * run, so a second call throws.
 */
public class SelectIpcActivity_ViewBinding<T extends SelectIpcActivity> implements Unbinder {
  protected T target;

  public SelectIpcActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mLvRoomDevice = finder.findRequiredViewAsType(source, R.id.lv_room_devices, "field 'mLvRoomDevice'", ListView.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mLvRoomDevice = null;
    target.mLoadingView = null;

    this.target = null;
  }
}
