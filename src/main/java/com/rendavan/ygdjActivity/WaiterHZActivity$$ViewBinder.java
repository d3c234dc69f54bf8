/*
 * Binds WaiterHZActivity's title, list and refresh views by id, and sends debounced clicks on the
 * back button to onViewClicked(), which takes no argument. The title id comes from
 * com.xc.autolayout.R while the other three ids come from the app's R class, so the layout must
 * contain a view under each of those ids. unbind clears the three fields only.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xc.autolayout.R;

public class WaiterHZActivity$$ViewBinder<T extends WaiterHZActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.recyclerViewHz = finder.castView(finder.findRequiredView(source, com.sdses.ygdj.android.R.id.recycler_view, "field 'recyclerViewHz'"), com.sdses.ygdj.android.R.id.recycler_view, "field 'recyclerViewHz'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, com.sdses.ygdj.android.R.id.refresh_layout, "field 'refreshLayout'"), com.sdses.ygdj.android.R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.recyclerViewHz = null;
    target.refreshLayout = null;
  }
}
