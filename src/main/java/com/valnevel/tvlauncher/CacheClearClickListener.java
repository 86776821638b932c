/*
 * Wipes the watch-history records of type 2 from the album store and clears the image loader's
 * memory and disk caches. It then confirms the result on the row's label and with a smiling toast.
 */
package com.valnevel.tvlauncher;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

/**
 * Clears the watch history (album records of type 2) and the image caches.
 */
class CacheClearClickListener implements View.OnClickListener {

	final ClearActivity activity;

	CacheClearClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.albumDao.deleteAll(2);
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		activity.cacheClearText.setText("缓存已清除");
		ToastUtil.show(activity, "缓存已清除", R.drawable.toast_smile);
	}
}
