/*
 * Connects UserIDVerbActivity to its layout with Butter Knife: the identity number, name, password
 * and password confirmation fields are looked up by id and assigned, and the back and next buttons
 * both call the activity's onViewClicked, which tells them apart by view id. unbind clears the
 * four fields again.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

public class UserIDVerbActivity$$ViewBinder<T extends UserIDVerbActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description when the id is missing from source, so
		// the layout must contain all six ids.
		view = finder.findRequiredView(source, R.id.et_user_id2, "field 'etUserId2'");
		//noinspection unchecked
		target.etUserId2 = finder.castView(view, R.id.et_user_id2, "field 'etUserId2'");
		view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
		//noinspection unchecked
		target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
		view = finder.findRequiredView(source, R.id.et_user_password, "field 'etUserPassword'");
		//noinspection unchecked
		target.etUserPassword = finder.castView(view, R.id.et_user_password, "field 'etUserPassword'");
		view = finder.findRequiredView(source, R.id.et_user_qrmm, "field 'etUserQrmm'");
		//noinspection unchecked
		target.etUserQrmm = finder.castView(view, R.id.et_user_qrmm, "field 'etUserQrmm'");
		view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
		// DebouncingOnClickListener ignores a click that comes right after another one, so a fast
		// double tap on next does not start two checks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Only the four fields are set to null here; the click listeners stay on their views.
	 */
	@Override public void unbind(T target) {
		target.etUserId2 = null;
		target.etUserName = null;
		target.etUserPassword = null;
		target.etUserQrmm = null;
	}
}
