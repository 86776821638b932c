/*
 * Click handler that gathers order input from EmpowerActivity and opens a dialog listing its
 * payment ways. The pick is handled by EmpowerOrderDialogClickListener, which receives the
 * timestamp, user name and ring text captured here.
 */
package com.valnevel.tvlauncher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

class EmpowerOrderClickListener implements View.OnClickListener {

        final EmpowerActivity activity;

        EmpowerOrderClickListener(EmpowerActivity activity) {
                super();
                this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
                String open_ring = activity.ringInput.getText().toString();
                // The price is stored on the activity rather than passed along, so later steps
                // read it from there.
                activity.price = activity.priceInput.getText().toString();
                String username = activity.prefs.getString("userName", null);
                // Both the 14-digit local time text and the raw millisecond count are handed on;
                // the dialog listener joins them into the order id.
                SimpleDateFormat sdfTwo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                long timeMillis = System.currentTimeMillis();
                String time = sdfTwo.format(Long.valueOf(timeMillis));
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                alertBuilder.setTitle("请选择:");
                DialogInterface.OnClickListener g;
                alertBuilder.setItems(activity.payWays, g = new EmpowerOrderDialogClickListener(this, time, timeMillis, username, open_ring));
                // Kept on the activity so that the item listener can dismiss it after a choice is
                // made.
                activity.dialog = alertBuilder.create();
                activity.dialog.show();
        }

}
