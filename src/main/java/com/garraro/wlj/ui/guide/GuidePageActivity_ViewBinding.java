/*
 * Fills GuidePageActivity's pager field from the vp_guide view of the bound source and clears it
 * again on unbind. Because unbind nulls target, a second call throws.
 */
package com.garraro.wlj.ui.guide;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class GuidePageActivity_ViewBinding<T extends GuidePageActivity> implements Unbinder {
  protected T target;

  public GuidePageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup, so a layout without vp_guide, or with a view there that is not a
    // ViewPager, fails here at bind time.
    target.mVpGuide = finder.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpGuide = null;

    this.target = null;
  }
}
