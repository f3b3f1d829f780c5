// Stand-in for the smiley rating bar widget: five named faces in a row.
// Tapping a face selects it and calls the OnSmileySelectionListener; setSelectedSmile does not.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Built from five emoji TextViews in a LinearLayout, unlike the library's widget, which is a
 * single custom-drawn View with animated faces.
 */
public class SmileRating extends LinearLayout {
    public static final int GOOD = 3;
    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private static final String[] FACES = {"\uD83D\uDE2B", "\uD83D\uDE41", "\uD83D\uDE10", "\uD83D\uDE42", "\uD83D\uDE04"};
    private int selected = -1, selectedColor = Color.BLACK, nonSelectedColor = Color.GRAY;
    private OnSmileySelectionListener listener;

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = i;
            TextView face = new TextView(context);
            face.setText(FACES[i] + "\n" + NAMES[i]);
            face.setGravity(Gravity.CENTER);
            face.setPadding(12, 12, 12, 12);
            face.setOnClickListener(v -> {
                boolean reselected = smiley == selected;
                setSelectedSmile(smiley);
                if (listener != null) listener.onSmileySelected(smiley, reselected);
            });
            addView(face);
        }
        refresh();
    }

    /**
     * Recolours the faces at once with no face animation, unlike the library.
     */
    public void setSelectedSmile(int smiley) {
        selected = smiley;
        refresh();
    }

    public void setTextSelectedColor(int color) {
        selectedColor = color;
        refresh();
    }

    public void setTextNonSelectedColor(int color) {
        nonSelectedColor = color;
        refresh();
    }

    public String getSmileName(int smiley) {
        return NAMES[smiley];
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? selectedColor : nonSelectedColor);
        }
    }
}
