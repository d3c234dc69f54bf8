/*
 * Connects CenterActivity to its inflated layout. Each required view is looked up by id, cast and
 * stored in the activity's package-private fields. Six of the views get a click listener that
 * forwards to the one onViewClicked method, which tells them apart by id. unbind clears the stored
 * fields but leaves the listeners on the views.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class CenterActivity$$ViewBinder<T extends CenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so every
    // id used here must exist in activity_center.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'onViewClicked'");
    target.rlHistory = finder.castView(view, R.id.rl_history, "field 'rlHistory'");
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_certificate, "field 'rlCertificate' and method 'onViewClicked'");
    target.rlCertificate = finder.castView(view, R.id.rl_certificate, "field 'rlCertificate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_resume, "field 'rlResume' and method 'onViewClicked'");
    target.rlResume = finder.castView(view, R.id.rl_resume, "field 'rlResume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quit button is stored but gets no listener here; CenterActivity sets its own in
    // onCreate.
    view = finder.findRequiredView(source, R.id.btn_quit, "field 'btnQuit'");
    target.btnQuit = finder.castView(view, R.id.btn_quit, "field 'btnQuit'");
    view = finder.findRequiredView(source, R.id.yy_history, "field 'yyHistory' and method 'onViewClicked'");
    target.yyHistory = finder.castView(view, R.id.yy_history, "field 'yyHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and update need only their click, so no field keeps these views.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.rlHistory = null;
    target.rlCertificate = null;
    target.rlResume = null;
    target.btnQuit = null;
    target.yyHistory = null;
  }
}
