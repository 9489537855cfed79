/*
 * Skips the library's theme checks, which can throw for a theme that does not suit.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Stand-in for Material's ThemeEnforcement: obtainStyledAttributes obtains the styled attributes.
 */
public final class ThemeEnforcement {

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
