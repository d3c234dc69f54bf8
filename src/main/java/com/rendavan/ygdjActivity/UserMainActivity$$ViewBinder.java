/*
 * Connects a UserMainActivity's views and click handlers to the layout by id. bind looks up each
 * required view, casts it into the matching target field, and puts a debounced click listener on
 * eight more views. Every listener forwards to target.onViewClicked(View), which tells the clicks
 * apart by view id. unbind clears only the seven field references. bind needs the content view
 * already set, because findRequiredView fails when an id is absent.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

/**
 * The type bound lets this binder serve UserMainActivity or a subclass. It writes the fields
 * directly, so they cannot be private.
 */
public class UserMainActivity$$ViewBinder<T extends UserMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message when the id is missing or the view
    // has the wrong type. castView does the cast to the field's declared type.
    target.mBanner = finder.castView(finder.findRequiredView(source, R.id.banner_guide_content, "field 'mBanner'"), R.id.banner_guide_content, "field 'mBanner'");
    target.tv0 = finder.castView(finder.findRequiredView(source, R.id.tv0, "field 'tv0'"), R.id.tv0, "field 'tv0'");
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.mainAddress = finder.castView(finder.findRequiredView(source, R.id.main_address, "field 'mainAddress'"), R.id.main_address, "field 'mainAddress'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    // The same local view variable is reused for each click target. Each listener passes the
    // clicked view along, so one handler can serve all eight ids.
    view = finder.findRequiredView(source, R.id.main_center, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_znzx, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_smrz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_znch, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_jsz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cs, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_shcs, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the seven view fields. The listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mBanner = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.recyclerView = null;
    target.mainAddress = null;
    target.refreshLayout = null;
  }
}
