/*
 * Butter Knife binder for LoginActivity: bind fills tv_mainTitle from the layout and sends
 * debounced clicks on the back button to BtnBack; unbind clears tv_mainTitle only.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_mainTitle = finder.castView(finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tv_mainTitle'"), R.id.tv_mainTitle, "field 'tv_mainTitle'");
        // The back button must exist in the layout, or findRequiredView fails.
        View view = finder.findRequiredView(source, R.id.btn_back, "method 'BtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.BtnBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_mainTitle = null;
    }
}
