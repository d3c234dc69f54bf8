/*
 * Connects WaiterMainActivity to its layout. bind looks up the banner and address views and stores
 * them in the activity's fields, then attaches a click listener to each of nine menu views that
 * forwards the clicked view to onViewClicked. unbind clears only the two fields, and the listeners
 * stay on the views. The activity reaches bind through ButterKnife.bind, after setContentView.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class WaiterMainActivity$$ViewBinder<T extends com.rendavan.ygdjActivity.WaiterMainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws an exception naming the quoted field when the ID is absent from
        // the layout. A layout change that drops a view therefore fails at bind time rather than
        // later with a null field.
        view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'mBanner'");
        // castView converts the found view to the declared field type, here BGABanner.
        target.mBanner = finder.castView(view, R.id.banner_guide_content, "field 'mBanner'");
        view = finder.findRequiredView(source, R.id.main_address, "field 'mainAddress'");
        target.mainAddress = finder.castView(view, R.id.main_address, "field 'mainAddress'");
        view = finder.findRequiredView(source, R.id.main_center, "method 'onViewClicked'");
        // The debouncing listener drops further clicks until the main thread has run the re-enable
        // posted by the first click, so a fast double tap cannot start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The view itself is passed on so that onViewClicked can switch on its ID; all
                // nine listeners make this same call.
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waiter_zx, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waiter_code, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waiter_znch, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waiter_djs, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waiter_news, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waiter_notify, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waiter_gwzz, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waiter_gzbz, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // Only the fields are cleared; the click listeners remain attached to their views.
        target.mBanner = null;
        target.mainAddress = null;

    }
}
