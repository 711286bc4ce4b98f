package com.lorvator.findyourlove.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class AlertUtils {
    private AlertUtils() {
    }

    /** Shows a dialog with a title, a message and one button that closes it. */
    public static void showDialog(Context context, String title, String message, String button) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }
}
