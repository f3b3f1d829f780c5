// Stand-in for the boom menu's text-outside-circle button and its builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public class TextOutsideCircleButton extends BoomButton {

    public TextOutsideCircleButton(Context context, int imageRes, String text) {
        super(context, imageRes, text);
    }

    public static class Builder {
        private int imageRes;
        private String text;

        public Builder normalImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder normalText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Gives a plain image-over-text view, unlike the library's circular image button with its
         * text beneath.
         */
        public BoomButton build(Context context) {
            return new TextOutsideCircleButton(context, imageRes, text);
        }
    }
}
