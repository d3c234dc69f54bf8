/*
 * Hooks SweepCodeActivity's back button to BtnBack through ButterKnife's debouncing click
 * listener. No view is kept in a field, so unbind is empty.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class SweepCodeActivity$$ViewBinder<T extends SweepCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "method 'BtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.BtnBack();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
