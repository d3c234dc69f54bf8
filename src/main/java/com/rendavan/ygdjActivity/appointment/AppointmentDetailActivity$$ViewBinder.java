/*
 * Connects the views in AppointmentDetailActivity's layout to the activity's fields and its
 * back-button handler, and clears those fields again. bind finds each id in the source, casts the
 * view to the field's type and assigns it; a missing or mistyped view fails with the quoted field
 * or method name. unbind nulls the same fields so the activity no longer holds the views after
 * teardown. bind has to run after the layout is set, which the activity does right after
 * setContentView.
 */
package com.rendavan.ygdjActivity.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

/**
 * The type parameter T lets one binder serve the activity or any subclass, because every field is
 * reached through target.
 */
public class AppointmentDetailActivity$$ViewBinder<T extends AppointmentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines finds a required view by
    // id and then casts it to its field's type, so the layout must contain every id listed here.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_mainTitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.appointment_tv_address, "field 'appointmentTvAddress'");
    target.appointmentTvAddress = finder.castView(view, R.id.appointment_tv_address, "field 'appointmentTvAddress'");
    view = finder.findRequiredView(source, R.id.appointment_switch, "field 'appointmentSwitch'");
    target.appointmentSwitch = finder.castView(view, R.id.appointment_switch, "field 'appointmentSwitch'");
    view = finder.findRequiredView(source, R.id.appointment_tv_sex, "field 'appointmentTvSex'");
    target.appointmentTvSex = finder.castView(view, R.id.appointment_tv_sex, "field 'appointmentTvSex'");
    view = finder.findRequiredView(source, R.id.appointment_tv_year, "field 'appointmentTvYear'");
    target.appointmentTvYear = finder.castView(view, R.id.appointment_tv_year, "field 'appointmentTvYear'");
    view = finder.findRequiredView(source, R.id.appointment_tv_old_serve, "field 'appointmentTvOldServe'");
    target.appointmentTvOldServe = finder.castView(view, R.id.appointment_tv_old_serve, "field 'appointmentTvOldServe'");
    view = finder.findRequiredView(source, R.id.appointment_ll_old, "field 'appointmentLlOld'");
    target.appointmentLlOld = finder.castView(view, R.id.appointment_ll_old, "field 'appointmentLlOld'");
    view = finder.findRequiredView(source, R.id.appointment_tv_plan, "field 'appointmentTvPlan'");
    target.appointmentTvPlan = finder.castView(view, R.id.appointment_tv_plan, "field 'appointmentTvPlan'");
    view = finder.findRequiredView(source, R.id.appointment_tv_start_serve, "field 'appointmentTvStartServe'");
    target.appointmentTvStartServe = finder.castView(view, R.id.appointment_tv_start_serve, "field 'appointmentTvStartServe'");
    view = finder.findRequiredView(source, R.id.appointment_tv_end_serve, "field 'appointmentTvEndServe'");
    target.appointmentTvEndServe = finder.castView(view, R.id.appointment_tv_end_serve, "field 'appointmentTvEndServe'");
    view = finder.findRequiredView(source, R.id.appointment_ll_new, "field 'appointmentLlNew'");
    target.appointmentLlNew = finder.castView(view, R.id.appointment_ll_new, "field 'appointmentLlNew'");
    view = finder.findRequiredView(source, R.id.appointment_tv_start_grade, "field 'appointmentTvStartGrade'");
    target.appointmentTvStartGrade = finder.castView(view, R.id.appointment_tv_start_grade, "field 'appointmentTvStartGrade'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    // btn_back has no field and is looked up only to attach a click handler. The debouncing
    // listener drops rapid repeat taps, and each accepted tap calls onViewClicked on the activity.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears every field assigned in bind. The click listener set on btn_back is not removed here
   * and stays on that view.
   */
  @Override
  public void unbind(final T target) {
    target.back = null;
    target.tvMainTitle = null;
    target.appointmentTvAddress = null;
    target.appointmentSwitch = null;
    target.appointmentTvSex = null;
    target.appointmentTvYear = null;
    target.appointmentTvOldServe = null;
    target.appointmentLlOld = null;
    target.appointmentTvPlan = null;
    target.appointmentTvStartServe = null;
    target.appointmentTvEndServe = null;
    target.appointmentLlNew = null;
    target.appointmentTvStartGrade = null;
    target.btnGo = null;
  }
}
