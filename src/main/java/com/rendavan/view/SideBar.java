/*
 * Divides the height into 27 equal rows, one per entry, and draws each entry centered, with the
 * chosen one in red. A touch maps its y position to a row. choose holds the row under the finger,
 * so the listener and text view are updated only when the row changes, and choose is cleared when
 * the touch ends. The listener and text view must both be set before the first touch.
 */
package com.rendavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The index bar of the city list: "定位" then A to Z from top to bottom. Touching or sliding over
 * an entry reports it once per change and shows it in the TextView given to setTextView, which
 * is hidden again when the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"定位", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no entry is touched.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) LETTERS.length;
        // Text fills at most 70% of a row and never exceeds 12 sp.
        paint.setTextSize(Math.min(itemHeight * 0.7f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits at the row's bottom minus half the spare height. Example: a row
            // height of 40 and text size 28 put row 0's baseline at 34.
            canvas.drawText(LETTERS[i], x, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5, which is "E". Rows outside 0 to
        // 26, from touches beyond the bar, are ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            textView.setVisibility(INVISIBLE);
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            listener.onTouchingLetterChanged(LETTERS[index]);
            textView.setText(LETTERS[index]);
            textView.setVisibility(VISIBLE);
        }
        // Redraws on every event so the red highlight follows choose.
        invalidate();
        return true;
    }
}
