/*
 * Connects ButterKnife's ViewBinder interface to OpenDoorRecordActivity by building an
 * OpenDoorRecordActivity_ViewBinding on each bind call, which fills the fields and serves as the
 * returned Unbinder.
 */
package com.garraro.wlj.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenDoorRecordActivity_ViewBinder implements ViewBinder<OpenDoorRecordActivity> {
  @Override public Unbinder bind(Finder finder, OpenDoorRecordActivity target, Object source) {
    return new OpenDoorRecordActivity_ViewBinding<>(target, finder, source);
  }
}
