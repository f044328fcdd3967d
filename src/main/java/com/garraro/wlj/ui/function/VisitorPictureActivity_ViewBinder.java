/*
 * Lets Butterknife bind a VisitorPictureActivity by creating a VisitorPictureActivity_ViewBinding,
 * which does the lookups and is returned as the Unbinder.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitorPictureActivity_ViewBinder implements ViewBinder<VisitorPictureActivity> {
  @Override public Unbinder bind(Finder finder, VisitorPictureActivity target, Object source) {
    return new VisitorPictureActivity_ViewBinding<>(target, finder, source);
  }
}
