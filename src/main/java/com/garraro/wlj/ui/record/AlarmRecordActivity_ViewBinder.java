/*
 * Builds the view binding for an AlarmRecordActivity from the given finder and source. The
 * returned Unbinder clears those fields again.
 */
package com.garraro.wlj.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmRecordActivity_ViewBinder implements ViewBinder<AlarmRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, AlarmRecordActivity target, Object source) {
    return new AlarmRecordActivity_ViewBinding<>(target, finder, source);
  }
}
