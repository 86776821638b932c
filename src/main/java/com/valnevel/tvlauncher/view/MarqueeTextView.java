package com.valnevel.tvlauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls as a marquee once started, whether or not it has focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startMarquee() {
        // A marquee runs on a selected view, so selecting it scrolls the text without focus.
        setSelected(true);
    }
}
