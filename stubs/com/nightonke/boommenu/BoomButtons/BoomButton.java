// Stand-in for the boom menu's button: an image above its text.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class BoomButton extends TextView {

    public BoomButton(Context context, int imageRes, String text) {
        super(context);
        setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        setText(text);
        setGravity(Gravity.CENTER);
        setPadding(24, 24, 24, 24);
    }
}
