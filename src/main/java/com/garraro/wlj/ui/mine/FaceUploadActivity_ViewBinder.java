/*
 * Gives ButterKnife a binder that attaches a FaceUploadActivity by constructing
 * FaceUploadActivity_ViewBinding for the given finder and source.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class FaceUploadActivity_ViewBinder implements ViewBinder<FaceUploadActivity> {
  @Override
  public Unbinder bind(Finder finder, FaceUploadActivity target, Object source) {
    return new FaceUploadActivity_ViewBinding<>(target, finder, source);
  }
}
