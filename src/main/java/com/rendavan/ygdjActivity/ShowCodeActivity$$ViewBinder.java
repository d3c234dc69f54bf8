/*
 * Binds ShowCodeActivity's views and its back-button handler for ButterKnife. bind looks up three
 * required views by id, casts each into the matching field on the target, and hooks btn_back to
 * BtnBack through a debouncing listener. unbind nulls the same three fields.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class ShowCodeActivity$$ViewBinder<T extends ShowCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.text_ctid, "field 'textCtid'");
    target.textCtid = finder.castView(view, R.id.text_ctid, "field 'textCtid'");
    view = finder.findRequiredView(source, R.id.bg_ctid, "field 'bgCtid'");
    target.bgCtid = finder.castView(view, R.id.bg_ctid, "field 'bgCtid'");
    view = finder.findRequiredView(source, R.id.tv_showcode, "field 'tv_showcode'");
    target.tv_showcode = finder.castView(view, R.id.tv_showcode, "field 'tv_showcode'");
    // The back button is only looked up to attach a listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'BtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.BtnBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textCtid = null;
    target.bgCtid = null;
    target.tv_showcode = null;
  }
}
