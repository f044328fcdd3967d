/*
 * Finds the activity's views by id, assigns them to its fields and routes clicks on the apply
 * button and the agreement text to OnClick. unbind reverses all of this. A missing view or a view
 * of the wrong type fails during construction through the Finder's required-view calls.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class EagleEyeMonitoringActivity_ViewBinding<T extends EagleEyeMonitoringActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View viewApplyOpening;

  private View viewAgreement;

  public EagleEyeMonitoringActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvVillageName = finder.findRequiredViewAsType(source, R.id.tv_village_name, "field 'mTvVillageName'", TextView.class);
    target.mLvAuthDev = finder.findRequiredViewAsType(source, R.id.lv_authorized_device, "field 'mLvAuthDev'", ListView.class);
    target.mLvUnAuthDev = finder.findRequiredViewAsType(source, R.id.lv_unauthorized_device, "field 'mLvUnAuthDev'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_apply_opening, "field 'mBtnApplyOpening' and method 'OnClick'");
    target.mBtnApplyOpening = finder.castView(view, R.id.btn_apply_opening, "field 'mBtnApplyOpening'", Button.class);
    viewApplyOpening = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_eagle_eye_agreement, "field 'mTvEagleEyeAgreement' and method 'OnClick'");
    target.mTvEagleEyeAgreement = finder.castView(view, R.id.tv_eagle_eye_agreement, "field 'mTvEagleEyeAgreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvVillageName = null;
    target.mLvAuthDev = null;
    target.mLvUnAuthDev = null;
    target.mBtnApplyOpening = null;
    target.mTvEagleEyeAgreement = null;

    // Removing the listeners drops their references to the activity.
    viewApplyOpening.setOnClickListener(null);
    viewApplyOpening = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;

    this.target = null;
  }
}
