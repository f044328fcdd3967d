/*
 * Fills PicJumpActivity's toolbar, title text and WebView fields from the ids tl_head, tv_title
 * and wv_pic_jump, and nulls them on unbind. Each lookup is required and typed, so a missing or
 * mistyped view fails at bind time instead of surfacing later as a null field. unbind works once:
 * it clears target, and a further call throws.
 */
package com.garraro.wlj.ui.home;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class PicJumpActivity_ViewBinding<T extends PicJumpActivity> implements Unbinder {
  protected T target;

  public PicJumpActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWvPicJump = finder.findRequiredViewAsType(source, R.id.wv_pic_jump, "field 'mWvPicJump'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvTitle = null;
    target.mWvPicJump = null;

    this.target = null;
  }
}
