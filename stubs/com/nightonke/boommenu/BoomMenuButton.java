// Stand-in for the boom menu button: a round button; a tap opens a plain dialog with one button per
// added builder, and clicking one calls OnBoomListener.onClicked(index, button) and closes the dialog.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends View {
    private final List<TextOutsideCircleButton.Builder> builders = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PiecePlaceEnum piecePlaceEnum;
    private ButtonPlaceEnum buttonPlaceEnum;
    private OnBoomListener listener;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
    }

    /**
     * Lists the buttons vertically inside a plain Dialog, unlike the library, which animates them
     * out from the button over a dimmed screen; onBoomDidShow fires straight after show() rather
     * than when an animation ends.
     */
    public void boom() {
        final Dialog dialog = new Dialog(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final BoomButton button = builders.get(i).build(getContext());
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClicked(index, button);
                dialog.dismiss();
            });
            list.addView(button);
        }
        dialog.setContentView(list);
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onBackgroundClick();
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onBoomWillHide();
                listener.onBoomDidHide();
            }
        });
        if (listener != null) listener.onBoomWillShow();
        dialog.show();
        if (listener != null) listener.onBoomDidShow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(Color.WHITE);
        int dots = piecePlaceEnum == null ? 0 : piecePlaceEnum.pieceNumber();
        for (int i = 0; i < dots; i++) {
            double angle = 2 * Math.PI * i / dots;
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * radius / 2,
                    getHeight() / 2f + (float) Math.sin(angle) * radius / 2, radius / 8, paint);
        }
    }

    public void addBuilder(TextOutsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener listener) {
        this.listener = listener;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
        invalidate();
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    /**
     * Stored but never read, so the button layout ignores it, unlike the library, which positions
     * buttons by this value.
     */
    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }
}
