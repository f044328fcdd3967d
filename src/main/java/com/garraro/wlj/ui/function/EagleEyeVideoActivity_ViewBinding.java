/*
 * Ties EagleEyeVideoActivity's toolbar, title text and video web view fields to the views with
 * those ids, and clears them on unbind. The constructor throws if any view is absent or of another
 * type. unbind throws if it is called after the bindings were already cleared.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class EagleEyeVideoActivity_ViewBinding<T extends EagleEyeVideoActivity> implements Unbinder {
  protected T target;

  public EagleEyeVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWvVideo = finder.findRequiredViewAsType(source, R.id.wv_video, "field 'mWvVideo'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvTitle = null;
    target.mWvVideo = null;

    this.target = null;
  }
}
