/*
 * Base screen that sets a common layout, locks the page to portrait and logs the display size when
 * created. Its helpers post dialog work through runOnUiThread, so callers on any thread can show
 * plain message dialogs or a blocking progress dialog. alertProgress waits on a latch until the UI
 * thread has built the dialog, then returns it for the caller to dismiss. showErrorMessage turns
 * numeric error codes into toast text, and onResume and onPause report each visible period to the
 * analytics agent.
 */
package com.rendavan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import com.blankj.utilcode.util.StringUtils;
import com.sdses.ygdj.android.R;
import com.rendavan.toolss.UtilVer;
import com.umeng.analytics.MobclickAgent;
import com.xc.autolayout.AutoLayoutActivity;

public class BaseActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Logs the screen size in pixels on every creation, for example height:1920 and then
        // width:1080 on a new line.
        UtilVer.logStr("height:" + displayMetrics.heightPixels +"\nwidth:"+ displayMetrics.widthPixels);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * context is the Context the dialog is built on; the dialog title is always "提示". runOnUiThread
     * lets background threads call this.
     */
    public void alertText(Context context, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null button listener means the 确定 button only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * Same as the two-argument form, except title sets the dialog title and message sets the message.
     */
    public void alertText(Context context, String title, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled, with titleStr as its text. The back key closes the
     * whole page instead of only the dialog.
     */
    public AlertDialog alertProgress(Context context, String titleStr) {
        // A one-element array so the Runnable can hand the dialog back to the enclosing method; a
        // background caller waits on the latch until the UI thread has shown it.
        AlertDialog[] dialogHolder = new AlertDialog[1];
        CountDownLatch shown = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = View.inflate(context, R.layout.view_progress, null);
                    // The id comes from the autolayout R class, so view_progress must hold a
                    // TextView with that id or title is null.
                    TextView title = view.findViewById(com.xc.autolayout.R.id.text);
                    title.setText(titleStr);

                // Not cancelable, so back presses and outside taps leave the dialog up and only
                // the key listener reacts.
                dialogHolder[0] = new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setView(view)
                            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // context must be an Activity here, or the cast throws when
                                    // back is pressed.
                                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键关闭当前页面
                                        ((Activity) context).finish();
                                    }
                                    // Returning false leaves the key event unconsumed.
                                    return false;
                                }
                            })
                            .show();
                } finally {
                    // In finally so a failure while inflating or showing still releases the
                    // waiting caller, which then gets null.
                    shown.countDown();
                }
            }
        });
        try {
            // When called on the UI thread, runOnUiThread runs the Runnable at once, so the latch
            // is already zero and this returns without blocking.
            shown.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns whatever the holder has, which
            // may still be null.
            Thread.currentThread().interrupt();
        }
        // The caller owns the dialog and must dismiss it; the result is null when creation failed
        // or the wait was interrupted.
        return dialogHolder[0];
    }

    /**
     * Looks up a message for err_code and shows it as a toast; codes with no case, such as 1, 13,
     * 16 or 19, show nothing. Example: err_code 17 falls through with 8 and 18 to
     * txt_error_license.
     */
    public void showErrorMessage(int err_code) {
        int msgResId = R.string.txt_error_permission;
        switch (err_code) {
            case 0:
                msgResId = R.string.txt_error_canceled;
                break;
            case 2:
            case 3:
                msgResId = R.string.txt_error_permission;
                break;
            case 4:
                msgResId = R.string.txt_error_license_not_found;
                break;
            case 5:
                msgResId = R.string.txt_error_state;
                break;
            case 6:
                msgResId = R.string.txt_error_license_expire;
                break;
            case 7:
                msgResId = R.string.txt_error_license_package_name;
                break;
            case 8:
            case 17:
            case 18:
                msgResId = R.string.txt_error_license;
                break;
            case 9:
                msgResId = R.string.txt_error_timeout;
                break;
            case 10:
                msgResId = R.string.txt_error_model;
                break;
            case 11:
                msgResId = R.string.txt_error_model_not_found;
                break;
            case 12:
                msgResId = R.string.error_api_key_secret;
                break;
            case 14:
                msgResId = R.string.error_server;
                break;
            case 15:
                msgResId = R.string.txt_detect_fail;
                break;
            case 20:
                msgResId = R.string.txt_error_network_timeout;
                break;
            case 21:
                msgResId = R.string.invalid_arguments;
                break;
            default:
                // -1 marks an unknown code so the check below skips the toast.
                msgResId = -1;
                break;
        }
        if (msgResId > -1) {
            UtilVer.showToast(StringUtils.getString(msgResId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the agent can time each visible period; subclasses
        // overriding these must call super.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
