/*
 * Builds the view binding for a CareRecordActivity from the finder and source. The returned
 * Unbinder clears those fields later.
 */
package com.garraro.wlj.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CareRecordActivity_ViewBinder implements ViewBinder<CareRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, CareRecordActivity target, Object source) {
    return new CareRecordActivity_ViewBinding<>(target, finder, source);
  }
}
