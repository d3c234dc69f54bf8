/*
 * Binds recyclerView, editText and btn on an IntelligentConsultationActivity and sends debounced
 * back-button clicks to onViewClicked, passing the clicked view so the activity can check its id.
 * Unbind nulls the three fields but leaves the back button listener attached.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class IntelligentConsultationActivity$$ViewBinder<T extends IntelligentConsultationActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.editText = finder.castView(finder.findRequiredView(source, R.id.edit_text, "field 'editText'"), R.id.edit_text, "field 'editText'");
    target.btn = finder.castView(finder.findRequiredView(source, R.id.btn, "field 'btn'"), R.id.btn, "field 'btn'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.editText = null;
    target.btn = null;
  }
}
