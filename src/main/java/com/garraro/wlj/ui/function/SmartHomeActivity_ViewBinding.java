/*
 * Binds the smart-home screen to a SmartHomeActivity. The constructor stores eleven views in its
 * fields: toolbar, temperature and humidity labels, entrance image, scene list, device-type tabs,
 * device pager, no-data and shade layouts, tip label and loading view. Clicks on the entrance
 * image and the household-message view go to the activity's OnClick method. unbind nulls the
 * fields, removes both listeners and drops the target, and it may run only once.
 */
package com.garraro.wlj.ui.function;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

public class SmartHomeActivity_ViewBinding<T extends SmartHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Both fields keep a click target so unbind can remove its listener without a new lookup.
   */
  private View view2131230997;

  private View view2131230938;

  public SmartHomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    // The temperature and humidity fields bind to ids with a zg prefix, so layout id and field
    // name differ here.
    target.mTvTemperature = finder.findRequiredViewAsType(source, R.id.tv_zg_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvHumidityAndPm = finder.findRequiredViewAsType(source, R.id.tv_zg_humidity_and_pm, "field 'mTvHumidityAndPm'", TextView.class);
    // The entrance image is looked up once; the same View becomes the typed field and gets the
    // listener.
    view = finder.findRequiredView(source, R.id.iv_zg_select_entrance, "field 'mIvSelectEntrance' and method 'OnClick'");
    target.mIvSelectEntrance = finder.castView(view, R.id.iv_zg_select_entrance, "field 'mIvSelectEntrance'", ImageView.class);
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRcvScene = finder.findRequiredViewAsType(source, R.id.rv_zg_scene, "field 'mRcvScene'", RecyclerView.class);
    target.mTlZGDevType = finder.findRequiredViewAsType(source, R.id.tl_zg_dev_type, "field 'mTlZGDevType'", TabLayout.class);
    target.mVpZGDevPanel = finder.findRequiredViewAsType(source, R.id.vp_zg_dev_panel, "field 'mVpZGDevPanel'", ViewPager.class);
    target.mRlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlShade = finder.findRequiredViewAsType(source, R.id.rl_shade, "field 'mRlShade'", RelativeLayout.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    // iv_house_hold_message has no field on the activity, so this private field is the only
    // reference unbind can use.
    view = finder.findRequiredView(source, R.id.iv_house_hold_message, "method 'OnClick'");
    view2131230938 = view;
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
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvTemperature = null;
    target.mTvHumidityAndPm = null;
    target.mIvSelectEntrance = null;
    target.mRcvScene = null;
    target.mTlZGDevType = null;
    target.mVpZGDevPanel = null;
    target.mRlNoData = null;
    target.mTvTip = null;
    target.mRlShade = null;
    target.mLoadingView = null;

    // Each listener holds target, so it is removed before the reference is dropped to keep the
    // view from holding the activity.
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;

    this.target = null;
  }
}
