// Stand-in for AndroidPicker's WheelPicker (cn.qqtheme.framework.picker): the base of the pickers, an AlertDialog
// around the subclass's NumberPicker wheels with 取消/确定 buttons; 确定 hands the picked values on.
// The wheel styling setters have no NumberPicker counterpart before API 29 and only the button colours apply.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class WheelPicker {
    protected final Activity activity;
    private boolean cycleDisable;
    private int submitTextColor;
    private int cancelTextColor;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Builds the wheels from the current settings. */
    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    /** A new wheel in a row of wheels sharing the width. */
    protected NumberPicker addWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Sets a wheel's range (and labels, null for numbers) keeping its value inside it. */
    protected void setRange(NumberPicker wheel, int min, int max, String[] labels) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(makeCenterView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit();
                    }
                })
                .show();
        if (submitTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
        if (cancelTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        }
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setTextSize(int textSize) {
    }

    public void setTextPadding(int textPadding) {
    }

    public void setTextColor(int color) {
    }

    public void setPressedTextColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    public void setDividerRatio(float ratio) {
    }

    public void setTopLineColor(int color) {
    }
}
