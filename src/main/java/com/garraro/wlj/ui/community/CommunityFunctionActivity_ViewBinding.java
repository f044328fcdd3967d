/*
 * Ties CommunityFunctionActivity's toolbar, title text and function web view fields to the views
 * with those ids, and sets them back to null on unbind. A missing view, or one of the wrong type,
 * makes the constructor throw. A second unbind throws because target is already null.
 */
package com.garraro.wlj.ui.community;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class CommunityFunctionActivity_ViewBinding<T extends CommunityFunctionActivity> implements Unbinder {
  protected T target;

  public CommunityFunctionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWvFunction = finder.findRequiredViewAsType(source, R.id.wv_function, "field 'mWvFunction'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvTitle = null;
    target.mWvFunction = null;

    this.target = null;
  }
}
