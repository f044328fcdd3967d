/*
 * Looks up the toolbar, house list and current-house label by id and stores them in
 * MyHouseActivity's fields. unbind nulls those fields and drops the target, and a second unbind
 * throws IllegalStateException.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class MyHouseActivity_ViewBinding<T extends MyHouseActivity> implements Unbinder {
  protected T target;

  public MyHouseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, using
    // the quoted field name in its message.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mLvHouse = finder.findRequiredViewAsType(source, R.id.lv_house, "field 'mLvHouse'", ListView.class);
    target.mTvCurrentHouse = finder.findRequiredViewAsType(source, R.id.tv_current_house, "field 'mTvCurrentHouse'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mLvHouse = null;
    target.mTvCurrentHouse = null;

    this.target = null;
  }
}
