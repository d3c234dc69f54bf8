package com.rendavan.ygdjActivity.appointment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

/**
 * Binds the views of AppointmentDetailActivity to its fields by resource id. Each field name
 * appears in its lookup's message, so a failure names the field it was for.
 */
public class AppointmentDetailActivity$$ViewBinder<T extends AppointmentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout, so every view below must
    // exist in activity_appointment_detail.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_mainTitle, "field 'tvMainTitle'");
    view = (View) finder.findRequiredView(source, R.id.appointment_tv_address, "field 'appointmentTvAddress'");
    target.appointmentTvAddress = (TextView) finder.castView(view, R.id.appointment_tv_address, "field 'appointmentTvAddress'");
    view = (View) finder.findRequiredView(source, R.id.appointment_switch, "field 'appointmentSwitch'");
    target.appointmentSwitch = (Switch) finder.castView(view, R.id.appointment_switch, "field 'appointmentSwitch'");
    view = (View) finder.findRequiredView(source, R.id.appointment_tv_sex, "field 'appointmentTvSex'");
    target.appointmentTvSex = (TextView) finder.castView(view, R.id.appointment_tv_sex, "field 'appointmentTvSex'");
    view = (View) finder.findRequiredView(source, R.id.appointment_tv_year, "field 'appointmentTvYear'");
    target.appointmentTvYear = (TextView) finder.castView(view, R.id.appointment_tv_year, "field 'appointmentTvYear'");
    view = (View) finder.findRequiredView(source, R.id.appointment_tv_old_serve, "field 'appointmentTvOldServe'");
    target.appointmentTvOldServe = (TextView) finder.castView(view, R.id.appointment_tv_old_serve, "field 'appointmentTvOldServe'");
    view = (View) finder.findRequiredView(source, R.id.appointment_ll_old, "field 'appointmentLlOld'");
    target.appointmentLlOld = (LinearLayout) finder.castView(view, R.id.appointment_ll_old, "field 'appointmentLlOld'");
    view = (View) finder.findRequiredView(source, R.id.appointment_tv_plan, "field 'appointmentTvPlan'");
    target.appointmentTvPlan = (TextView) finder.castView(view, R.id.appointment_tv_plan, "field 'appointmentTvPlan'");
    view = (View) finder.findRequiredView(source, R.id.appointment_tv_start_serve, "field 'appointmentTvStartServe'");
    target.appointmentTvStartServe = (TextView) finder.castView(view, R.id.appointment_tv_start_serve, "field 'appointmentTvStartServe'");
    view = (View) finder.findRequiredView(source, R.id.appointment_tv_end_serve, "field 'appointmentTvEndServe'");
    target.appointmentTvEndServe = (TextView) finder.castView(view, R.id.appointment_tv_end_serve, "field 'appointmentTvEndServe'");
    view = (View) finder.findRequiredView(source, R.id.appointment_ll_new, "field 'appointmentLlNew'");
    target.appointmentLlNew = (LinearLayout) finder.castView(view, R.id.appointment_ll_new, "field 'appointmentLlNew'");
    view = (View) finder.findRequiredView(source, R.id.appointment_tv_start_grade, "field 'appointmentTvStartGrade'");
    target.appointmentTvStartGrade = (TextView) finder.castView(view, R.id.appointment_tv_start_grade, "field 'appointmentTvStartGrade'");
    view = (View) finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = (Button) finder.castView(view, R.id.btn_go, "field 'btnGo'");
    // btn_back has no field. It is only wired to onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // The debouncing listener drops clicks that arrive too soon after one already handled, so a
    // fast double tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
  }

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
