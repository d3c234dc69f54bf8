/*
 * Registers a global-layout callback on the activity's decor view. The callback compares each new
 * visible-frame height with the last height it recorded, reporting a drop of more than 200 px as
 * the keyboard showing and a rise of more than 200 px as it hiding, with the difference as height.
 * Each call to setListener adds another callback, and none is removed here.
 */
package com.rendavan.toolss;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from changes of more than 200 px in the height of
 * the window's visible frame.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Stays 0 until the first layout pass, which only records the height. Example: 1800
            // then 1000 is an 800 px drop, giving keyBoardShow(800).
            int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight != 0 && visibleHeight - height > 200) {
                    listener.keyBoardShow(visibleHeight - height);
                } else if (visibleHeight != 0 && height - visibleHeight > 200) {
                    listener.keyBoardHide(height - visibleHeight);
                } else if (visibleHeight != 0) {
                    // Changes of 200 px or less keep the old baseline, so a later large change is
                    // measured from the last reported height.
                    return;
                }
                visibleHeight = height;
            }
        });
    }
}
