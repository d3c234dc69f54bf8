/*
 * Wires a PrepareToFace screen to its layout. It looks up the face preview image and three
 * buttons, and stores the image in the target's facePhoto field. The back button calls BtnBack.
 * The take-photo and submit buttons both call onViewClicked, which tells them apart by view id.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class PrepareToFace$$ViewBinder<T extends PrepareToFace> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout must hold face_photo and all
    // three buttons.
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
   * Only the image field is cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.facePhoto = null;
  }
}
