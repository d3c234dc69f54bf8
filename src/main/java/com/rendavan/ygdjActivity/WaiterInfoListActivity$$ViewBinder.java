/*
 * Binds WaiterInfoListActivity's view fields and click handlers for a given source. Each field is
 * found by id with findRequiredView, cast to its declared type and assigned. The rb0, rb2, rb3,
 * rb4 and btn_back views get click listeners that forward to the target's two onViewClicked
 * overloads.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.sdses.ygdj.android.R;

public class WaiterInfoListActivity$$ViewBinder<T extends com.rendavan.ygdjActivity.WaiterInfoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, so each listed id must exist
    // in activity_waiter_info_list. The string names the field in that failure message.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'"), R.id.radio_group, "field 'radioGroup'");
    target.searchView = finder.castView(finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
    target.searchBtn = finder.castView(finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'"), R.id.search_btn, "field 'searchBtn'");
    View view;
    view = finder.findRequiredView(source, R.id.rb0, "method 'onViewClicked'");
    // The debouncing listener drops a repeat click that comes in right after one already handled,
    // so a double tap does not start two queries.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rb2, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rb3, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rb4, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // btn_back calls the no-argument overload, which goes back; the radio buttons call the View
    // overload, which switches on the id.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the field references; the click listeners set in bind stay attached to their
    // views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.radioGroup = null;
    target.searchView = null;
    target.searchBtn = null;
  }
}
