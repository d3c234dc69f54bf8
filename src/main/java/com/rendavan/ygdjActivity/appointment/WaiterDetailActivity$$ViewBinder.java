/*
 * Connects WaiterDetailActivity's view fields to views in its inflated layout and attaches the
 * back-button click handler. ButterKnife.bind in the activity reaches this bind method, and unbind
 * clears the same fields.
 */
package com.rendavan.ygdjActivity.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class WaiterDetailActivity$$ViewBinder<T extends com.rendavan.ygdjActivity.appointment.WaiterDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_mainTitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, com.xc.autolayout.R.id.image, "field 'image'");
    target.image = finder.castView(view, com.xc.autolayout.R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, com.xc.autolayout.R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, com.xc.autolayout.R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.appointment, "field 'appointment'");
    target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
    view = finder.findRequiredView(source, R.id.gv_serve, "field 'gvServe'");
    target.gvServe = finder.castView(view, R.id.gv_serve, "field 'gvServe'");
    view = finder.findRequiredView(source, R.id.gv_book, "field 'gvBook'");
    target.gvBook = finder.castView(view, R.id.gv_book, "field 'gvBook'");
    view = finder.findRequiredView(source, R.id.text_comment, "field 'textComment'");
    target.textComment = finder.castView(view, R.id.text_comment, "field 'textComment'");
    view = finder.findRequiredView(source, R.id.ll_work, "field 'llWork'");
    target.llWork = finder.castView(view, R.id.ll_work, "field 'llWork'");
    view = finder.findRequiredView(source, R.id.last_line, "field 'lastLine'");
    target.lastLine = finder.castView(view, R.id.last_line, "field 'lastLine'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // btn_back is looked up only to attach a listener, so no field holds it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.btnGo = null;
    target.tvMainTitle = null;
    target.image = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.appointment = null;
    target.gvServe = null;
    target.gvBook = null;
    target.textComment = null;
    target.llWork = null;
    target.lastLine = null;
    target.refreshLayout = null;
  }
}
