/*
 * Wires WaiterResponsibilityActivity to its layout. bind fills the title and RecyclerView fields
 * and makes btn_back call onViewClicked. unbind clears both fields.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xc.autolayout.R;

public class WaiterResponsibilityActivity$$ViewBinder<T extends com.rendavan.ygdjActivity.WaiterResponsibilityActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The unqualified R here is the com.xc.autolayout one imported above; the app's own IDs
        // below are written with their full package.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.waiter_working_rv, "field 'waiterWorkingRv'");
        target.waiterWorkingRv = finder.castView(view, com.sdses.ygdj.android.R.id.waiter_working_rv, "field 'waiterWorkingRv'");
        view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.title = null;
        target.waiterWorkingRv = null;

    }
}
