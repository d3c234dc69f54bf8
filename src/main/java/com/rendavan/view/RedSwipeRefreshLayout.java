/*
 * Sets the refresh spinner to red once at construction; the attribute constructor is the one used
 * when the layout is inflated from XML.
 */
package com.rendavan.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout with a red spinner.
 */
public class RedSwipeRefreshLayout extends SwipeRefreshLayout {

    public RedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.RED);
    }
}
