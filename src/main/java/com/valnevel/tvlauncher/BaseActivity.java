package com.valnevel.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * Common base of the app's screens: the context, the height for full-height side menus, and
 * the analytics page callbacks.
 */
public class BaseActivity extends Activity {

    public Context context = this;
    /** screen height in pixels, the height given to side-menu popups */
    protected int popupHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation and used whole, so side menus given it span the full screen
        // height.
        popupHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below; subclasses overriding either must call super.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
