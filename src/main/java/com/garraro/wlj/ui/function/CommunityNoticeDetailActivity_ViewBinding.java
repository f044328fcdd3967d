/*
 * Binds the views of a CommunityNoticeDetailActivity. The constructor looks up five required views
 * by layout id in the given source and stores each one in a field of the target. unbind later sets
 * those fields back to null so the activity's views can be released. A binding may be unbound only
 * once; a second call throws.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class CommunityNoticeDetailActivity_ViewBinding<T extends CommunityNoticeDetailActivity> implements Unbinder {
  protected T target;

  public CommunityNoticeDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNoticeTitle = finder.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'", TextView.class);
    target.mTvNoticeContent = finder.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'mTvNoticeContent'", TextView.class);
    target.mTvNoticeTime = finder.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'mTvNoticeTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing this.target at the end of unbind is what makes a repeat call end up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvTitle = null;
    target.mTvNoticeTitle = null;
    target.mTvNoticeContent = null;
    target.mTvNoticeTime = null;

    this.target = null;
  }
}
