/*
 * Gives each RecyclerView item a 1 dp gap and paints it. getItemOffsets reserves the space after
 * every item, and onDraw fills that same strip for each child on screen. Both methods branch on
 * the orientation passed in, so it must match the layout manager's, or the line is drawn where no
 * gap was reserved.
 */
package com.rendavan.toolss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A light grey 1 dp line after each item: below it for a vertical list
 * (LinearLayoutManager.VERTICAL, 1), to its right otherwise.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        paint.setColor(Color.LTGRAY);
        // Rounded to whole pixels through dp2px: density 1.5 gives (int)(1.5 + 0.5) = 2 px.
        size = DensityUtil.dp2px(context, 1);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = orientation == LinearLayoutManager.VERTICAL;
        // Only the bottom (vertical) or right (horizontal) offset is set, so the last item also
        // gets a line and the first has none before it.
        outRect.set(0, 0, vertical ? 0 : size, vertical ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached to the parent are visited, so each pass draws just the lines
        // on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts at the child's bottom edge, inside the gap from getItemOffsets, and spans
                // the parent's width within its padding.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
