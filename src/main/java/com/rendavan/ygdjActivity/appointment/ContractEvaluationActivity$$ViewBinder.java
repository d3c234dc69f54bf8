/*
 * Connects ContractEvaluationActivity's title, button, remark box and five rating bars to the
 * inflated layout by id, and makes the back button call onViewClicked. unbind clears those fields
 * again afterwards.
 */
package com.rendavan.ygdjActivity.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xc.autolayout.R;

public class ContractEvaluationActivity$$ViewBinder<T extends ContractEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so every id
    // here must exist in the layout. castView converts the found view to the field's declared
    // type. The title id comes from com.xc.autolayout.R, while the rest use the app's own R.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.bottom_btn, "field 'bottomBtn'");
    target.bottomBtn = finder.castView(view, com.sdses.ygdj.android.R.id.bottom_btn, "field 'bottomBtn'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.bottom_edit_text, "field 'editText'");
    target.editText = finder.castView(view, com.sdses.ygdj.android.R.id.bottom_edit_text, "field 'editText'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.bottom_rating_1, "field 'bottomRating1'");
    target.bottomRating1 = finder.castView(view, com.sdses.ygdj.android.R.id.bottom_rating_1, "field 'bottomRating1'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.bottom_rating_2, "field 'bottomRating2'");
    target.bottomRating2 = finder.castView(view, com.sdses.ygdj.android.R.id.bottom_rating_2, "field 'bottomRating2'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.bottom_rating_3, "field 'bottomRating3'");
    target.bottomRating3 = finder.castView(view, com.sdses.ygdj.android.R.id.bottom_rating_3, "field 'bottomRating3'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.bottom_rating_4, "field 'bottomRating4'");
    target.bottomRating4 = finder.castView(view, com.sdses.ygdj.android.R.id.bottom_rating_4, "field 'bottomRating4'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.bottom_rating_5, "field 'bottomRating5'");
    target.bottomRating5 = finder.castView(view, com.sdses.ygdj.android.R.id.bottom_rating_5, "field 'bottomRating5'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.btn_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores taps that follow too quickly after one another, so a
    // single tap leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener set on btn_back stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.bottomBtn = null;
    target.editText = null;
    target.bottomRating1 = null;
    target.bottomRating2 = null;
    target.bottomRating3 = null;
    target.bottomRating4 = null;
    target.bottomRating5 = null;
  }
}
