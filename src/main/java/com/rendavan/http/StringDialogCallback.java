/*
 * Wraps a request in a spinner the user cannot dismiss. OkGo calls onStart before sending, which
 * shows the dialog, and onFinish after onSuccess or onError, which dismisses it. The logging
 * inherited from StringCallback still runs through super.
 */
package com.rendavan.http;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.base.Request;

/**
 * A StringCallback that shows a non-cancelable progress dialog with a text from onStart to
 * onFinish.
 */
public class StringDialogCallback extends StringCallback {

    private final ProgressDialog dialog;

    public StringDialogCallback(Activity activity) {
        this(activity, "正在加载");
    }

    /**
     * The activity is the dialog's window, so it must still be showing when onStart calls show();
     * one callback owns one dialog.
     */
    public StringDialogCallback(Activity activity, String message) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        dialog.show();
    }

    /**
     * OkGo calls onFinish after both success and error, so the dialog does not stay up after a
     * failed request.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        dialog.dismiss();
    }
}
