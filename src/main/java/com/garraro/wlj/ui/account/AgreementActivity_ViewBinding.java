/*
 * Connects AgreementActivity's title text, toolbar and web view fields to the views with those
 * ids, and clears them again on unbind. The constructor throws if any of the three views is
 * missing or of another type. unbind may run only once, since it throws when target is already
 * cleared.
 */
package com.garraro.wlj.ui.account;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  public AgreementActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_agreement_head, "field 'mTlHead'", Toolbar.class);
    target.mWvAgreement = finder.findRequiredViewAsType(source, R.id.wv_agreement, "field 'mWvAgreement'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTlHead = null;
    target.mWvAgreement = null;

    this.target = null;
  }
}
