/*
 * Creates the binding for the video view screen by passing the finder, target and source to
 * VideoViewActivity_ViewBinding; the returned Unbinder undoes it.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoViewActivity_ViewBinder implements ViewBinder<VideoViewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoViewActivity target, Object source) {
    return new VideoViewActivity_ViewBinding<>(target, finder, source);
  }
}
