package com.rendavan.ygdjActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setpass_mainTitle, "field 'et_MainTitle'");
    target.et_MainTitle = (TextView) finder.castView(view, R.id.setpass_mainTitle, "field 'et_MainTitle'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_qrmm, "field 'et_qrmm'");
    target.et_qrmm = (EditText) finder.castView(view, R.id.et_qrmm, "field 'et_qrmm'");
    view = finder.findRequiredView(source, R.id.btn_register, "method 'btnRegister'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'BtnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
	  target.et_MainTitle = null;
	  target.et_password = null;
	  target.et_qrmm = null;
  }
}
