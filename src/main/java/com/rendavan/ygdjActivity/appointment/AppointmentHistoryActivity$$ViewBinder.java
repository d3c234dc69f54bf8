/*
 * Assigns the history screen's list and refresh layout from its view tree and sends back-button
 * clicks to onViewClicked. findRequiredView throws if an id is missing from the layout, so bind
 * fails early. unbind nulls both fields. The debounced listener stops repeated rapid taps from
 * each triggering a back press.
 */
package com.rendavan.ygdjActivity.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class AppointmentHistoryActivity$$ViewBinder<T extends com.rendavan.ygdjActivity.appointment.AppointmentHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked();
      }
    });
  }
}
