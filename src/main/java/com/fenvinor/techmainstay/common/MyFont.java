/*
 * Holds the bold and regular Panton typefaces as static fields, loaded from the app assets when
 * the class initialises.
 */
package com.fenvinor.techmainstay.common;

import android.content.Context;
import android.graphics.Typeface;

public class MyFont {

    public static Context context;

    public static Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Panton-Bold.otf");
    public static Typeface typeface1 = Typeface.createFromAsset(context.getAssets(),"fonts/Panton-Regular.otf");
}
