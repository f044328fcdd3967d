/*
 * Binds the QR-code pass screen to an IntelligentVisitorQrCodeActivity. The constructor stores the
 * toolbar, QR layout, visitor and village name labels, QR image and time label in the activity's
 * fields. It also routes clicks on the share button to the activity's onClick method. unbind nulls
 * those fields, removes the one listener and drops the target, and it may run only once.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class IntelligentVisitorQrCodeActivity_ViewBinding<T extends IntelligentVisitorQrCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the share button, which has no field on the activity, so unbind can remove its listener.
   */
  private View view2131230799;

  public IntelligentVisitorQrCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mLlQrCode = finder.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'mLlQrCode'", LinearLayout.class);
    target.mTvVisitorName = finder.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'mTvVisitorName'", TextView.class);
    target.mTvVillageName = finder.findRequiredViewAsType(source, R.id.tv_village_name, "field 'mTvVillageName'", TextView.class);
    target.mIvQrCode = finder.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The share button is found only to attach a click handler. The activity's handler here is
    // lowercase onClick, unlike the OnClick used by the other bindings.
    view = finder.findRequiredView(source, R.id.btn_share_qr_code, "method 'onClick'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when unbind has already run once, because target was nulled at the end of that first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mLlQrCode = null;
    target.mTvVisitorName = null;
    target.mTvVillageName = null;
    target.mIvQrCode = null;
    target.mTvTime = null;

    // The listener is detached before the reference is dropped, so the view no longer holds the
    // activity through the anonymous handler.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;

    this.target = null;
  }
}
