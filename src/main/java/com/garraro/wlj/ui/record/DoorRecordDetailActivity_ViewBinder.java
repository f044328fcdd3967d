/*
 * Connects ButterKnife's ViewBinder interface to DoorRecordDetailActivity by building a
 * DoorRecordDetailActivity_ViewBinding on each bind call, which fills the fields and serves as the
 * returned Unbinder.
 */
package com.garraro.wlj.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoorRecordDetailActivity_ViewBinder implements ViewBinder<DoorRecordDetailActivity> {
  @Override public Unbinder bind(Finder finder, DoorRecordDetailActivity target, Object source) {
    return new DoorRecordDetailActivity_ViewBinding<>(target, finder, source);
  }
}
