/*
 * Butter Knife binder for LifeSenseActivity: bind looks up the recycler view and the refresh
 * layout by id, casts them into the target's fields, and sends clicks on the back button to
 * onViewClicked through a debouncing listener. unbind clears both fields but leaves the click
 * listener on the view.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class LifeSenseActivity$$ViewBinder<T extends LifeSenseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from the
        // layout, so each of these ids must exist.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        View view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
