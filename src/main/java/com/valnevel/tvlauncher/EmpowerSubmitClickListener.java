/*
 * On click, reads the text in the activity's code field and the saved user name, and hands both to
 * EmpowerActivity.submit. null is passed as the default for a missing "userName" entry.
 */
package com.valnevel.tvlauncher;

import android.view.View;

class EmpowerSubmitClickListener implements View.OnClickListener {

        final EmpowerActivity activity;

        EmpowerSubmitClickListener(EmpowerActivity activity) {
                super();
                this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
                String code = activity.codeInput.getText().toString();
                String username = activity.prefs.getString("userName", null);
                EmpowerActivity.submit(activity, username, code);
        }

}
