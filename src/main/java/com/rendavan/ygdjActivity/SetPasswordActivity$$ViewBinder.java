/*
 * Binds the password screen's title and two password inputs by id into the activity's fields. It
 * wires the confirm button to btnRegister and the back button to BtnBack through debouncing
 * listeners that drop rapid repeat taps. unbind nulls only the three view fields.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setpass_mainTitle, "field 'tv_MainTitle'");
    target.tv_MainTitle = finder.castView(view, R.id.setpass_mainTitle, "field 'tv_MainTitle'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_qrmm, "field 'et_qrmm'");
    target.et_qrmm = finder.castView(view, R.id.et_qrmm, "field 'et_qrmm'");
    // The quoted text names the bound method in the error ButterKnife reports when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'BtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
	  target.tv_MainTitle = null;
	  target.et_password = null;
	  target.et_qrmm = null;
  }
}
