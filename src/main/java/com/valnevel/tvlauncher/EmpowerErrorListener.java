/*
 * Volley error callback bound to an EmpowerActivity, which sorts each failed request into a
 * timeout, an authentication failure or any other error.
 */
package com.valnevel.tvlauncher;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

class EmpowerErrorListener implements Response.ErrorListener {


    EmpowerErrorListener(EmpowerActivity activity) {
        this.activity = activity;
    }

    /**
     * Activity this listener was created for, set once in the constructor.
     */
    final EmpowerActivity activity;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError instanceof TimeoutError) {

        } else if (volleyError instanceof AuthFailureError) {

        }

    }
}
