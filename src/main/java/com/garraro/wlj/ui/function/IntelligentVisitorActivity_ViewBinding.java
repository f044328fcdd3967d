/*
 * Binds the visitor-registration screen to an IntelligentVisitorActivity. The constructor looks up
 * each view through the Finder, casts it and stores it in the activity's fields. It routes clicks
 * on six views (the female, male, driving and generate-pass buttons, plus the two time rows) to
 * the activity's single OnClick method. Every view that gets a listener is also kept in a private
 * field, so unbind can detach it later. unbind clears every field set here, removes each listener
 * and drops the target, and it may run only once.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

public class IntelligentVisitorActivity_ViewBinding<T extends IntelligentVisitorActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; unbind treats null as a sign that the
   * bindings are already cleared.
   */
  protected T target;

  /**
   * These six View fields each hold one view that got a click listener in the constructor, so
   * unbind can remove that listener without looking the view up again.
   */
  private View view2131230783;

  private View view2131230790;

  private View view2131230781;

  private View view2131230784;

  private View view2131231160;

  private View view2131231137;

  public IntelligentVisitorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, so a missing id or a wrong view type
    // throws here and binding stops.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvCurrentHouse = finder.findRequiredViewAsType(source, R.id.tv_current_house, "field 'mTvCurrentHouse'", TextView.class);
    target.mEtVisitorName = finder.findRequiredViewAsType(source, R.id.et_visitor_name, "field 'mEtVisitorName'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View. castView then
    // gives the typed field, and the same View object receives the listener.
    view = finder.findRequiredView(source, R.id.btn_female, "field 'mBtnFemale' and method 'OnClick'");
    target.mBtnFemale = finder.castView(view, R.id.btn_female, "field 'mBtnFemale'", Button.class);
    view2131230783 = view;
    // DebouncingOnClickListener drops a click that comes before its re-enable step has run on the
    // main thread, so a quick double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same OnClick method, so the activity must
        // tell the views apart by their ids.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_male, "field 'mBtnMale' and method 'OnClick'");
    target.mBtnMale = finder.castView(view, R.id.btn_male, "field 'mBtnMale'", Button.class);
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvVisitorTime = finder.findRequiredViewAsType(source, R.id.tv_visitor_time, "field 'mTvVisitorTime'", TextView.class);
    target.mTvDeadline = finder.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_driving, "field 'mBtnDriving' and method 'OnClick'");
    target.mBtnDriving = finder.castView(view, R.id.btn_driving, "field 'mBtnDriving'", Button.class);
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtLicensePlate = finder.findRequiredViewAsType(source, R.id.et_license_plate, "field 'mEtLicensePlate'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_generate_pass, "field 'mBtnGeneratePass' and method 'OnClick'");
    target.mBtnGeneratePass = finder.castView(view, R.id.btn_generate_pass, "field 'mBtnGeneratePass'", Button.class);
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    // rl_visitor_time and rl_deadline are only click targets with no field on the activity, so the
    // private field is the only reference unbind has to them.
    view = finder.findRequiredView(source, R.id.rl_visitor_time, "method 'OnClick'");
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_deadline, "method 'OnClick'");
    view2131231137 = view;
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
    // A second unbind call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets those views be freed once the activity is gone.
    target.mTlHead = null;
    target.mTvCurrentHouse = null;
    target.mEtVisitorName = null;
    target.mBtnFemale = null;
    target.mBtnMale = null;
    target.mTvVisitorTime = null;
    target.mTvDeadline = null;
    target.mBtnDriving = null;
    target.mEtLicensePlate = null;
    target.mBtnGeneratePass = null;
    target.mLoadingView = null;

    // Each anonymous listener holds target, so a listener left on its view would keep the activity
    // reachable from that view.
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;

    // target is cleared last, after every field and listener, which marks this binding as spent.
    this.target = null;
  }
}
