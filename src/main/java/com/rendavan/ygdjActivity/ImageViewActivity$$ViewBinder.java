/*
 * Binds the title and image fields of an ImageViewActivity and attaches a debounced click listener
 * on the back button that calls onViewClicked. On unbind only the two fields are cleared, and the
 * click listener stays on the view.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xc.autolayout.R;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // These two ids come from the imported com.xc.autolayout R class, while the back button lookup
    // below uses the app's own R class.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.image = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    View view;
    view = finder.findRequiredView(source, com.sdses.ygdj.android.R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.image = null;
  }
}
