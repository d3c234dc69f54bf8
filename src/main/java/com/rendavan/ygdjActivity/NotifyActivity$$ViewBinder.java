/*
 * Binds NotifyActivity's list and refresh layout views by id and routes back-button taps through a
 * debounced listener to onViewClicked. unbind clears both view fields.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class NotifyActivity$$ViewBinder<T extends NotifyActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        // The debouncing listener filters repeated quick taps so onBackPressed runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The back listener is not removed here; only the field references are released.
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
