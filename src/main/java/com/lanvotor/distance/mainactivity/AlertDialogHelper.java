/*
 * Builds and shows a dialog with a title, a message and two buttons, each button running its own
 * listener.
 */
package com.lanvotor.distance.mainactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a two-button alert dialog; used for the "install this app" offers.
 */
public class AlertDialogHelper {
    public static void showDialog(Context context, String title, String message,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        // show() creates and displays the dialog in one step. Whichever button is pressed, the
        // dialog closes after that button's listener runs, and a null listener just closes it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
