/*
 * Assigns AppShareActivity's toolbar, share content layout, image and tip text from the layout,
 * and clears all four again on unbind. unbind throws if it is called a second time.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class AppShareActivity_ViewBinding<T extends AppShareActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the four lookups throws if the source lacks the id or the view found is not of the
   * requested type.
   */
  public AppShareActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mRlShareContent = finder.findRequiredViewAsType(source, R.id.rl_share_content, "field 'mRlShareContent'", RelativeLayout.class);
    target.mIvDownloadCode = finder.findRequiredViewAsType(source, R.id.iv_download_code, "field 'mIvDownloadCode'", ImageView.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mRlShareContent = null;
    target.mIvDownloadCode = null;
    target.mTvTip = null;

    // Clearing target marks the binding as used up, so a repeated unbind hits the check above.
    this.target = null;
  }
}
