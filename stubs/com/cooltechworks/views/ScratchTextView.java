// Stand-in for the scratch-card text view: a plain TextView (the app only finds it and hides it).
package com.cooltechworks.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
