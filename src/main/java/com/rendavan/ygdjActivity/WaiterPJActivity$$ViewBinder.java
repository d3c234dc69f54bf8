/*
 * Wires WaiterPJActivity to its layout. bind stores the recycler view, refresh layout and title in
 * the activity's fields and makes btn_back call onViewClicked. unbind clears the three fields.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class WaiterPJActivity$$ViewBinder<T extends com.rendavan.ygdjActivity.WaiterPJActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerViewPj'");
        target.recyclerViewPj = finder.castView(view, R.id.recycler_view, "field 'recyclerViewPj'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        // The title ID comes from the com.xc.autolayout R class, while the other IDs come from the
        // app's own R class. The view must still exist in the inflated layout.
        view = finder.findRequiredView(source, com.xc.autolayout.R.id.title, "field 'title'");
        target.title = finder.castView(view, com.xc.autolayout.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // onViewClicked takes no argument here, so the clicked view is not forwarded.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.recyclerViewPj = null;
        target.refreshLayout = null;
        target.title = null;

    }
}
