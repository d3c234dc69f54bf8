/*
 * Fills CameraActivity's package-visible view fields from its inflated layout, and clears them
 * again. ButterKnife.bind(this) in the activity passes the activity itself as source. Every field
 * goes through the same two steps: a required lookup by resource id, then a cast to the field's
 * declared type. unbind sets the same fourteen fields back to null.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.sdses.ygdj.android.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an id missing from the layout makes bind fail, and the quoted
   * field description names the field being bound. The cast target is inferred from the assigned
   * field, so a view of the wrong class fails here, at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera, "field 'cameraView'");
    target.cameraView = finder.castView(view, R.id.camera, "field 'cameraView'");
    // Unlike every other field, this id comes from the autolayout library's R class rather than
    // the app's own.
    view = finder.findRequiredView(source, com.xc.autolayout.R.id.image, "field 'image'");
    target.image = finder.castView(view, com.xc.autolayout.R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.preview_image, "field 'preview_image'");
    target.preview_image = finder.castView(view, R.id.preview_image, "field 'preview_image'");
    view = finder.findRequiredView(source, R.id.camera_close, "field 'cameraClose'");
    target.cameraClose = finder.castView(view, R.id.camera_close, "field 'cameraClose'");
    view = finder.findRequiredView(source, R.id.camera_capture, "field 'cameraCapture'");
    target.cameraCapture = finder.castView(view, R.id.camera_capture, "field 'cameraCapture'");
    view = finder.findRequiredView(source, R.id.camera_fac, "field 'cameraFac'");
    target.cameraFac = finder.castView(view, R.id.camera_fac, "field 'cameraFac'");
    view = finder.findRequiredView(source, R.id.show_camera, "field 'showCamera'");
    target.showCamera = finder.castView(view, R.id.show_camera, "field 'showCamera'");
    view = finder.findRequiredView(source, R.id.image_no, "field 'imageNo'");
    target.imageNo = finder.castView(view, R.id.image_no, "field 'imageNo'");
    view = finder.findRequiredView(source, R.id.image_ok, "field 'imageOk'");
    target.imageOk = finder.castView(view, R.id.image_ok, "field 'imageOk'");
    view = finder.findRequiredView(source, R.id.show_image, "field 'showImage'");
    target.showImage = finder.castView(view, R.id.show_image, "field 'showImage'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cbAll'");
    target.cbAll = finder.castView(view, R.id.cb_all, "field 'cbAll'");
    view = finder.findRequiredView(source, R.id.camera_flash, "field 'cameraFlash'");
    target.cameraFlash = finder.castView(view, R.id.camera_flash, "field 'cameraFlash'");
    view = finder.findRequiredView(source, R.id.camera_progress, "field 'cameraProgress'");
    target.cameraProgress = finder.castView(view, R.id.camera_progress, "field 'cameraProgress'");
    view = finder.findRequiredView(source, R.id.camera_top, "field 'cameraTop'");
    target.cameraTop = finder.castView(view, R.id.camera_top, "field 'cameraTop'");
  }

  /**
   * Mirrors bind field for field, so the activity keeps no view references once unbound. A field
   * added to bind but not here would stay referenced.
   */
  @Override public void unbind(T target) {
    target.cameraView = null;
    target.image = null;
    target.preview_image = null;
    target.cameraClose = null;
    target.cameraCapture = null;
    target.cameraFac = null;
    target.showCamera = null;
    target.imageNo = null;
    target.imageOk = null;
    target.showImage = null;
    target.cbAll = null;
    target.cameraFlash = null;
    target.cameraProgress = null;
    target.cameraTop = null;
  }
}
