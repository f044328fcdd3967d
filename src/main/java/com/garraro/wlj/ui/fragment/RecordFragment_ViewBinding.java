/*
 * Routes taps on RecordFragment's five record rows to its OnClick method and sets no view field of
 * the fragment. Each row is held here only so unbind can take its listener off again, and unbind
 * may run once.
 */
package com.garraro.wlj.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class RecordFragment_ViewBinding<T extends RecordFragment> implements Unbinder {
  protected T target;

  private View rlAlarmRecordView;

  private View rlOpenDoorRecordView;

  private View rlVisitingRecordView;

  private View rlVisitedRecordView;

  private View rlCareRecordView;

  public RecordFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The fragment's method is OnClick with a capital O; the lookup throws if the row is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.rl_alarm_record, "method 'OnClick'");
    rlAlarmRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows call the same method with the tapped view, so OnClick tells them apart by
        // id.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_open_door_record, "method 'OnClick'");
    rlOpenDoorRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_visiting_record, "method 'OnClick'");
    rlVisitingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_visited_record, "method 'OnClick'");
    rlVisitedRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_care_record, "method 'OnClick'");
    rlCareRecordView = view;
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

    // There are no target fields to clear here, so unbind only removes the listeners and nulls the
    // rows.
    rlAlarmRecordView.setOnClickListener(null);
    rlAlarmRecordView = null;
    rlOpenDoorRecordView.setOnClickListener(null);
    rlOpenDoorRecordView = null;
    rlVisitingRecordView.setOnClickListener(null);
    rlVisitingRecordView = null;
    rlVisitedRecordView.setOnClickListener(null);
    rlVisitedRecordView = null;
    rlCareRecordView.setOnClickListener(null);
    rlCareRecordView = null;

    // After this, a second unbind throws from the check above.
    this.target = null;
  }
}
