/*
 * Builds and shows a custom dialog with a title, a message, an image and four coloured buttons.
 * The nested Builder collects values through chained setters, each returning the same Builder, and
 * build() inflates the fancy_gif_dialog layout, fills its views from those fields and shows the
 * dialog. Each of the four buttons gets its text, background colour and listener through
 * setButton. A click on any button dismisses the dialog before its listener runs. build() returns
 * nothing, so the caller never holds the Dialog and interacts with it only through the listeners.
 */
package com.fenvinor.techmainstay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.techmainstay.R;

public class FancyGifDialog {

    public static class Builder {

        Activity activity;
        String title, message;
        String positiveBtnText, negativeBtnText, middleBtnText, positiveBtnText2;
        /**
         * Colour strings go to Color.parseColor, so they must take a form it accepts, such as
         * "#RRGGBB" or a colour name it knows.
         */
        String positiveBtnColor, negativeBtnColor, middleBtnColor, positiveBtnColor2;
        FancyGifDialogListener positiveListener, negativeListener, middleListener, positiveListener2;
        /**
         * A drawable resource id passed unchanged to the image view's setImageResource.
         */
        int gifImageResource;
        /**
         * Passed to Dialog.setCancelable; it is false unless isCancellable(true) is called, so by
         * default the back key does not close the dialog.
         */
        boolean cancel;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setMiddleBtnText(String middleBtnText) {
            this.middleBtnText = middleBtnText;
            return this;
        }

        public Builder setPositiveBtnText2(String positiveBtnText2) {
            this.positiveBtnText2 = positiveBtnText2;
            return this;
        }

        public Builder setPositiveBtnBackground(String positiveBtnColor) {
            this.positiveBtnColor = positiveBtnColor;
            return this;
        }

        public Builder setNegativeBtnBackground(String negativeBtnColor) {
            this.negativeBtnColor = negativeBtnColor;
            return this;
        }

        public Builder setMiddleBtnBackground(String middleBtnColor) {
            this.middleBtnColor = middleBtnColor;
            return this;
        }

        public Builder setPositiveBtnBackground2(String positiveBtnColor2) {
            this.positiveBtnColor2 = positiveBtnColor2;
            return this;
        }

        public Builder setGifResource(int gifImageResource) {
            this.gifImageResource = gifImageResource;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder OnMiddleClicked(FancyGifDialogListener middleListener) {
            this.middleListener = middleListener;
            return this;
        }

        public Builder OnPositiveClicked2(FancyGifDialogListener positiveListener2) {
            this.positiveListener2 = positiveListener2;
            return this;
        }

        public void build() {
            Dialog dialog = new Dialog(activity);
            // Window features must be requested before content is set, so this call has to come
            // before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Every findViewById below looks in this layout, so the content view must be set
            // before the views are filled.
            dialog.setContentView(R.layout.fancy_gif_dialog);
            dialog.setCancelable(cancel);
            ((TextView) dialog.findViewById(R.id.fancy_title_id)).setText(title);
            ((TextView) dialog.findViewById(R.id.fancy_message_id)).setText(message);
            ((ImageView) dialog.findViewById(R.id.fancy_gif_id)).setImageResource(gifImageResource);
            // The four buttons are wired the same way, each from its own text, colour and listener
            // fields, for example positiveBtnText, positiveBtnColor and positiveListener for the
            // positive button.
            setButton(dialog, R.id.fancy_positive_button_id, positiveBtnText, positiveBtnColor, positiveListener);
            setButton(dialog, R.id.fancy_negative_button_id, negativeBtnText, negativeBtnColor, negativeListener);
            setButton(dialog, R.id.fancy_middle_button_id, middleBtnText, middleBtnColor, middleListener);
            setButton(dialog, R.id.fancy_positive_button_id2, positiveBtnText2, positiveBtnColor2, positiveListener2);
            // Showing comes last, so the dialog appears already filled with its texts, image and
            // handlers.
            dialog.show();
        }

        /**
         * Finds the button by id in the dialog's layout, then sets its label, its background
         * colour and a click handler that holds the given dialog and listener.
         */
        private void setButton(final Dialog dialog, int id, String text, String color, final FancyGifDialogListener listener) {
            Button button = (Button) dialog.findViewById(id);
            button.setText(text);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // build() then fails before the dialog is shown.
            button.setBackgroundColor(Color.parseColor(color));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens a
                    // follow-up dialog shows it after this one has closed.
                    dialog.dismiss();
                    listener.OnClick();
                }
            });
        }
    }
}
