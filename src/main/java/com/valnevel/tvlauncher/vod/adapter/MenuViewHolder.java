/*
 * Caches a menu row's label, stored in its tag by MenuAdapter.
 */
package com.valnevel.tvlauncher.vod.adapter;

import android.widget.TextView;

class MenuViewHolder
{
    public TextView label;
}
