/*
 * Connects AddAddressActivity's view fields to their layout ids and later clears them. bind looks
 * up each required view by id, casts it into the matching field, and sends back-button clicks to
 * onViewClicked through a debouncing listener. unbind nulls the same fields so the activity stops
 * holding the views. findRequiredView fails on a missing id, and the quoted description names the
 * affected field or method.
 */
package com.rendavan.ygdjActivity.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find-and-cast pair relies on the layout's view type matching the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_mainTitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.add_address_1, "field 'addAddress1'");
    target.addAddress1 = finder.castView(view, R.id.add_address_1, "field 'addAddress1'");
    view = finder.findRequiredView(source, R.id.add_address_2, "field 'addAddress2'");
    target.addAddress2 = finder.castView(view, R.id.add_address_2, "field 'addAddress2'");
    view = finder.findRequiredView(source, R.id.add_address_name, "field 'addAddressName'");
    target.addAddressName = finder.castView(view, R.id.add_address_name, "field 'addAddressName'");
    view = finder.findRequiredView(source, R.id.add_address_phone, "field 'addAddressPhone'");
    target.addAddressPhone = finder.castView(view, R.id.add_address_phone, "field 'addAddressPhone'");
    view = finder.findRequiredView(source, R.id.add_address_cb, "field 'addAddressCb'");
    target.addAddressCb = finder.castView(view, R.id.add_address_cb, "field 'addAddressCb'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    // The back button is not stored in a field; it only gets a click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the back button's listener stays in place.
   */
  @Override public void unbind(T target) {
    target.tvMainTitle = null;
    target.addAddress1 = null;
    target.addAddress2 = null;
    target.addAddressName = null;
    target.addAddressPhone = null;
    target.addAddressCb = null;
    target.btnGo = null;
  }
}
