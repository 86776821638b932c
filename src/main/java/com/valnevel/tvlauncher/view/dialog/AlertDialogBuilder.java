/*
 * Wraps the platform AlertDialog.Builder and exposes only a title, a message and two buttons. Each
 * setter forwards to the wrapped builder and returns this for chaining.
 */
package com.valnevel.tvlauncher.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the app's two-button prompt: a title, a message, and a positive and a negative button.
 */
public class AlertDialogBuilder {

    private final AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Builds a dialog from the settings so far without showing it; the caller must call show.
     */
    public Dialog create() {
        return builder.create();
    }
}
