/*
 * Connects the address screen's fields to views in its layout and wires up the back button. bind
 * looks up each required view by id and casts it into the matching field, then attaches a
 * debounced click listener that calls onViewClicked. unbind clears the three fields so the
 * screen's views are not held afterwards.
 */
package com.rendavan.ygdjActivity.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class AppointmentAddressActivity$$ViewBinder<T extends com.rendavan.ygdjActivity.appointment.AppointmentAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.btnGo = null;
    target.refreshLayout = null;
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // This view only gets a listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked();
      }
    });
  }
}
