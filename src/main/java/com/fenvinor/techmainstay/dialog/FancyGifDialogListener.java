/*
 * Callback with one no-argument click notification for a dialog.
 */
package com.fenvinor.techmainstay.dialog;

public interface FancyGifDialogListener {

    void OnClick();
}
