/*
 * Connects MineFragment's avatar, current-house, name and phone fields to their views. It routes
 * taps on six rows into the fragment's single onClick method, which tells them apart by the view
 * passed in. Each row is kept in a field here only so unbind can remove its listener. unbind
 * clears the fragment fields, drops the listeners and nulls target; calling it twice throws.
 */
package com.garraro.wlj.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  private View rlPersonalInfoView;

  private View rvFaceUploadView;

  private View rvMyHouseView;

  private View rvMyMemberView;

  private View rvQrCodeView;

  private View rvSettingsView;

  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each row lookup in turn; the row fields keep the references after
    // the local moves on.
    View view;
    target.mIvPersonalIcon = finder.findRequiredViewAsType(source, R.id.iv_personal_icon, "field 'mIvPersonalIcon'", ImageView.class);
    target.mTvCurrentHouse = finder.findRequiredViewAsType(source, R.id.tv_current_house, "field 'mTvCurrentHouse'", TextView.class);
    target.mTvPersonalName = finder.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'mTvPersonalName'", TextView.class);
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_personal_info, "method 'onClick'");
    rlPersonalInfoView = view;
    // After a tap is accepted, DebouncingOnClickListener ignores further taps until the main
    // thread has moved on, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row, so onClick must switch on its id; all six rows share this one
        // method.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_face_upload, "method 'onClick'");
    rvFaceUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_my_house, "method 'onClick'");
    rvMyHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_my_member, "method 'onClick'");
    rvMyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_qr_code, "method 'onClick'");
    rvQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_settings, "method 'onClick'");
    rvSettingsView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The view fields are cleared first, so the fragment holds no views once its layout is gone.
    target.mIvPersonalIcon = null;
    target.mTvCurrentHouse = null;
    target.mTvPersonalName = null;
    target.mTvPhone = null;

    // Removing the listener breaks the link from the view back to the fragment; the field is then
    // nulled so this binding holds no view either.
    rlPersonalInfoView.setOnClickListener(null);
    rlPersonalInfoView = null;
    rvFaceUploadView.setOnClickListener(null);
    rvFaceUploadView = null;
    rvMyHouseView.setOnClickListener(null);
    rvMyHouseView = null;
    rvMyMemberView.setOnClickListener(null);
    rvMyMemberView = null;
    rvQrCodeView.setOnClickListener(null);
    rvQrCodeView = null;
    rvSettingsView.setOnClickListener(null);
    rvSettingsView = null;

    // Nulling target last makes any further unbind throw instead of working on stale fields.
    this.target = null;
  }
}
