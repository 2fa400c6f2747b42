/*
 * TextView that always reports itself as focused, so behaviour that depends on focus runs even
 * when the view never gets real focus.
 */
package com.lantelin.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizeTextView extends TextView {

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Always report focus so marquee scrolling keeps running
    @Override
    public boolean isFocused() {
        // Returning true does not request or take input focus; other views can still hold actual
        // focus.
        return true;
    }
}
