/*
 * Lets Butterknife bind a VisitorPictureDetailActivity by creating a
 * VisitorPictureDetailActivity_ViewBinding, which performs the lookups and serves as the Unbinder.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitorPictureDetailActivity_ViewBinder implements ViewBinder<VisitorPictureDetailActivity> {
  @Override public Unbinder bind(Finder finder, VisitorPictureDetailActivity target, Object source) {
    return new VisitorPictureDetailActivity_ViewBinding<>(target, finder, source);
  }
}
