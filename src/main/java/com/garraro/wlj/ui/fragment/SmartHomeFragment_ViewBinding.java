/*
 * Connects nine SmartHomeFragment view fields to the layout and sends clicks from two views to
 * target.OnClick. Both clickable views are kept, so unbind can remove their listeners after
 * nulling the fields.
 */
package com.garraro.wlj.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

public class SmartHomeFragment_ViewBinding<T extends SmartHomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners; the house-hold message view has no field on the
   * fragment.
   */
  private View ivSelectEntranceView;
  private View ivHouseHoldMessageView;

  public SmartHomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTemperature = finder.findRequiredViewAsType(source, R.id.tv_zg_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvHumidityAndPm = finder.findRequiredViewAsType(source, R.id.tv_zg_humidity_and_pm, "field 'mTvHumidityAndPm'", TextView.class);
    // Looked up once as a plain View, so the same reference serves the ImageView field cast and
    // the click listener.
    view = finder.findRequiredView(source, R.id.iv_zg_select_entrance, "field 'mIvSelectEntrance' and method 'OnClick'");
    target.mIvSelectEntrance = finder.castView(view, R.id.iv_zg_select_entrance, "field 'mIvSelectEntrance'", ImageView.class);
    ivSelectEntranceView = view;
    // DebouncingOnClickListener drops further clicks posted before the current one is handled, so
    // rapid taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRcvScene = finder.findRequiredViewAsType(source, R.id.rv_zg_scene, "field 'mRcvScene'", RecyclerView.class);
    target.mTlZGDevType = finder.findRequiredViewAsType(source, R.id.tl_zg_dev_type, "field 'mTlZGDevType'", TabLayout.class);
    target.mVpZGDevPanel = finder.findRequiredViewAsType(source, R.id.vp_zg_dev_panel, "field 'mVpZGDevPanel'", ViewPager.class);
    target.mLlNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    // Only the click handler is bound here; a missing iv_house_hold_message throws at bind time.
    view = finder.findRequiredView(source, R.id.iv_house_hold_message, "method 'OnClick'");
    ivHouseHoldMessageView = view;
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
    // Throws on a second unbind, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTemperature = null;
    target.mTvHumidityAndPm = null;
    target.mIvSelectEntrance = null;
    target.mRcvScene = null;
    target.mTlZGDevType = null;
    target.mVpZGDevPanel = null;
    target.mLlNoData = null;
    target.mTvTip = null;
    target.mLoadingView = null;

    // Listeners are removed after the fields are nulled; clearing these references lets the
    // binding stop holding the views.
    ivSelectEntranceView.setOnClickListener(null);
    ivSelectEntranceView = null;
    ivHouseHoldMessageView.setOnClickListener(null);
    ivHouseHoldMessageView = null;

    // Nulling target last makes any later unbind throw.
    this.target = null;
  }
}
