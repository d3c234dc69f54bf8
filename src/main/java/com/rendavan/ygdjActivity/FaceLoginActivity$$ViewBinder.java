/*
 * Fills FaceLoginActivity's seven view fields from its layout by id and clears them again in
 * unbind. No click listeners are attached here, since the activity sets its own in onCreate.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.sdses.ygdj.android.R;

public class FaceLoginActivity$$ViewBinder<T extends FaceLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if activity_face_login lacks the id.
    view = finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_mainTitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.iv_login_face, "field 'ivLoginFace'");
    target.ivLoginFace = finder.castView(view, R.id.iv_login_face, "field 'ivLoginFace'");
    view = finder.findRequiredView(source, R.id.btn_login_cut, "field 'btnLoginCut'");
    target.btnLoginCut = finder.castView(view, R.id.btn_login_cut, "field 'btnLoginCut'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
    // castView converts to the field's declared type, so btn_back must be a RelativeLayout in this
    // layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
  }

  /**
   * Nulling drops the activity's references to the views; they stay empty unless bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvMainTitle = null;
    target.ivLoginFace = null;
    target.btnLoginCut = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.btnBack = null;
  }
}
