/*
 * Wires a PrepareToFace2 screen to its layout. It looks up the face preview image and three
 * buttons, and stores the image in facePhoto. The back button calls BtnBack; the take-photo and
 * submit buttons both call onViewClicked, which tells them apart by view id.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class PrepareToFace2$$ViewBinder<T extends PrepareToFace2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so the shared layout must hold all four
    // views.
    view = finder.findRequiredView(source, R.id.face_photo, "field 'facePhoto'");
    target.facePhoto = finder.castView(view, R.id.face_photo, "field 'facePhoto'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'BtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.BtnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tophoto, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_toface, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the image field is cleared; listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.facePhoto = null;
  }
}
