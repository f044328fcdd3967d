package com.garraro.wlj.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Connects ButterKnife's ViewBinder interface to SelectIpcActivity by building a
 * SelectIpcActivity_ViewBinding on each bind call, which also acts as the Unbinder.
 */
public final class SelectIpcActivity_ViewBinder implements ViewBinder<SelectIpcActivity> {
  @Override public Unbinder bind(Finder finder, SelectIpcActivity target, Object source) {
    return new SelectIpcActivity_ViewBinding<>(target, finder, source);
  }
}
