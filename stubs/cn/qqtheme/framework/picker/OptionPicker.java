// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker): one wheel over the given items.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Shows one wheel over the items. setShadowColor and setItemWidth ignore their arguments here,
 * while the library's OptionPicker applies them to its wheel.
 */
public class OptionPicker extends WheelPicker {
    private final String[] items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The dialog's window shades the screen behind it. */
    public void setShadowColor(int color, int alpha) {
    }

    /** The wheel fills the dialog's width. */
    public void setItemWidth(int itemWidth) {
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        wheel = addWheel(row);
        setRange(wheel, 0, items.length - 1, items);
        wheel.setValue(selectedIndex);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionPicked(wheel.getValue(), items[wheel.getValue()]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
