/*
 * Builds the ZGVideoRecordActivity_ViewBinding that fills the record screen's view fields and
 * later releases them.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGVideoRecordActivity_ViewBinder implements ViewBinder<ZGVideoRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, ZGVideoRecordActivity target, Object source) {
    return new ZGVideoRecordActivity_ViewBinding<>(target, finder, source);
  }
}
