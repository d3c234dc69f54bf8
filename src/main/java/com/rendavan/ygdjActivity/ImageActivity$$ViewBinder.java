/*
 * Wires an ImageActivity's photoView and banner fields to the views with those ids in the given
 * source, and clears both references on unbind so the activity stops holding the views.
 */
package com.rendavan.ygdjActivity;

import butterknife.ButterKnife;

import com.sdses.ygdj.android.R;

public class ImageActivity$$ViewBinder<T extends ImageActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.photoView = finder.castView(finder.findRequiredView(source, R.id.photo_view, "field 'photoView'"), R.id.photo_view, "field 'photoView'");
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.banner = null;
  }
}
