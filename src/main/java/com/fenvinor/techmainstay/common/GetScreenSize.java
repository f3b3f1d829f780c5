/*
 * Reduces the device's screen-size class to a single flag: 1 for large screens, 0 otherwise.
 */
package com.fenvinor.techmainstay.common;

import android.content.Context;
import android.content.res.Configuration;

public class GetScreenSize {

    public int getMyScreenSize(Context context) {
        int check = 0;
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {

            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                check = 0;
                break;

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                check = 0;
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                check = 1;
                break;

            // Extra-large and undefined sizes land here, so they give 0 like small and normal
            // screens.
            default:
                check = 0;
                break;
        }
        return check;
    }

}
