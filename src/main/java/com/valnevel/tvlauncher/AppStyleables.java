package com.valnevel.tvlauncher;

import com.xylsp.tv.R;

/**
 * Styleable attribute arrays of the app's custom views, read by index in the views.
 */
public final class AppStyleables {
    /**
     * Indexes: 0 background colour, 1 text offset, 2 corner, 3 size, 4 text, 5 text colour,
     * 6 text size.
     */
    public static final int[] CornerLabelView = R.styleable.CornerLabelView;

    private AppStyleables() {
    }
}
