package com.privinia.prayertimes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's loading indicator: an indeterminate spinner shown while data loads. */
public class DSProgressBar extends ProgressBar {

    public DSProgressBar(Context context) {
        this(context, null);
    }

    public DSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
