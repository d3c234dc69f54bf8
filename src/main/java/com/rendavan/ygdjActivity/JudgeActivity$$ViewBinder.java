/*
 * Binds recyclerView, title and refreshLayout on a JudgeActivity and sends debounced back-button
 * clicks to onViewClicked. Unbind clears the three fields but leaves the click listener in place.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class JudgeActivity$$ViewBinder<T extends JudgeActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    // The title id comes from the com.xc.autolayout R class, while the other two ids come from the
    // app's R class.
    target.title = finder.castView(finder.findRequiredView(source, com.xc.autolayout.R.id.title, "field 'title'"), com.xc.autolayout.R.id.title, "field 'title'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // Rapid repeat clicks are dropped by the debouncing listener, so one tap on back calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.title = null;
    target.refreshLayout = null;
  }
}
