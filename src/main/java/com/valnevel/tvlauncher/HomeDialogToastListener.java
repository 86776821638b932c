/*
 * Dialog button handler that shows the message given at construction as a toast, using the home
 * activity's context and toast icon, then closes the dialog.
 */
package com.valnevel.tvlauncher;

import android.content.DialogInterface;

import com.valnevel.tvlauncher.utils.ToastUtil;

class HomeDialogToastListener implements DialogInterface.OnClickListener {
        final HomeActivity homeActivity;
        final String message;
        HomeDialogToastListener(HomeActivity homeActivity, String string) {
                super();
                this.homeActivity = homeActivity;
                this.message = string;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
                // The context and icon are read from HomeActivity at click time, not at
                // construction.
                ToastUtil.show(homeActivity.context, message, homeActivity.toastIcon);
                dialog.dismiss();
        }
}
