/*
 * Wires a HomeFragment to its layout. Six view fields are looked up and assigned, and four layout
 * sections get click listeners that all forward to the fragment's OnClick method. unbind undoes
 * both, clearing the fields and detaching the listeners so the views no longer reach the fragment.
 */
package com.garraro.wlj.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.widget.VerticalBannerView.VerticalBannerView;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views only so that unbind can remove their listeners;
   * they are not written into the target.
   */
  private View viewPropertyAnnouncement;

  private View viewActivityRecommended;

  private View viewAlarmInformation;

  private View viewCareRecord;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A single local view variable is reused for each clickable lookup, and each value is copied
    // into its field before the next lookup overwrites it.
    View view;
    target.mSvParent = finder.findRequiredViewAsType(source, R.id.sv_parent, "field 'mSvParent'", ScrollView.class);
    target.mLlParent = finder.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.mTvVillageName = finder.findRequiredViewAsType(source, R.id.tv_village_name, "field 'mTvVillageName'", TextView.class);
    target.mBannerHomeHead = finder.findRequiredViewAsType(source, R.id.banner_home_head, "field 'mBannerHomeHead'", XBanner.class);
    target.mRvFunction = finder.findRequiredViewAsType(source, R.id.rv_function, "field 'mRvFunction'", RecyclerView.class);
    target.mVbvInformation = finder.findRequiredViewAsType(source, R.id.vbv_information, "field 'mVbvInformation'", VerticalBannerView.class);
    view = finder.findRequiredView(source, R.id.ll_property_announcement, "method 'OnClick'");
    viewPropertyAnnouncement = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a fast double tap
    // reaches OnClick once. The clicked view is passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity_recommended, "method 'OnClick'");
    viewActivityRecommended = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alarm_information, "method 'OnClick'");
    viewAlarmInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_care_record, "method 'OnClick'");
    viewCareRecord = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSvParent = null;
    target.mLlParent = null;
    target.mTvVillageName = null;
    target.mBannerHomeHead = null;
    target.mRvFunction = null;
    target.mVbvInformation = null;

    // Listeners are removed before the fields are nulled, because the anonymous listeners hold the
    // target and would keep calling it after unbind.
    viewPropertyAnnouncement.setOnClickListener(null);
    viewPropertyAnnouncement = null;
    viewActivityRecommended.setOnClickListener(null);
    viewActivityRecommended = null;
    viewAlarmInformation.setOnClickListener(null);
    viewAlarmInformation = null;
    viewCareRecord.setOnClickListener(null);
    viewCareRecord = null;

    // Clearing target last is what makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
