/*
 * Binds the registration screen's views to fields of WaiterRegisterActivity through ButterKnife.
 * bind looks up each view by resource id in the source and casts it into the matching field, and
 * unbind clears the same ten fields, so the two lists must be kept in step.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.sdses.ygdj.android.R;

public class WaiterRegisterActivity$$ViewBinder<T extends WaiterRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is missing from the inflated
   * layout, so every field is non-null once bind returns. castView converts each found view to the
   * declared type of its field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_waiter_id2, "field 'et_id2'");
    target.et_id2 = finder.castView(view, R.id.et_waiter_id2, "field 'et_id2'");
    view = finder.findRequiredView(source, R.id.et_waiter_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_waiter_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_waiter_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_waiter_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_waiter_qrmm, "field 'et_qrmm'");
    target.et_qrmm = finder.castView(view, R.id.et_waiter_qrmm, "field 'et_qrmm'");
    view = finder.findRequiredView(source, R.id.et_waiter_id2rzm, "field 'et_id2_rzm'");
    target.et_id2_rzm = finder.castView(view, R.id.et_waiter_id2rzm, "field 'et_id2_rzm'");
    view = finder.findRequiredView(source, R.id.tv_startDate, "field 'tv_startDate'");
    target.tv_startDate = finder.castView(view, R.id.tv_startDate, "field 'tv_startDate'");
    view = finder.findRequiredView(source, R.id.tv_endDate, "field 'tv_endDate'");
    target.tv_endDate = finder.castView(view, R.id.tv_endDate, "field 'tv_endDate'");
    view = finder.findRequiredView(source, R.id.tv_orgid, "field 'tv_orgid'");
    target.tv_orgid = finder.castView(view, R.id.tv_orgid, "field 'tv_orgid'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity stops holding its views; any later
   * access to them sees null.
   */
  @Override public void unbind(T target) {
    target.et_id2 = null;
    target.et_name = null;
    target.et_password = null;
    target.et_qrmm = null;
    target.et_id2_rzm = null;
    target.tv_startDate = null;
    target.tv_endDate = null;
    target.tv_orgid = null;
    target.btnRegister = null;
    target.btn_back = null;
  }
}
