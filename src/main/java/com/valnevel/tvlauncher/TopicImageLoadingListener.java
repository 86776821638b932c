/*
 * Image-loading callback for TopicActivity's topicImage. When loading fails, completes or is
 * cancelled, it takes whatever the image view currently shows, passes it to BitmapUtil.blur with
 * 60 and puts the result back. Starting a load does nothing.
 */
package com.valnevel.tvlauncher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.valnevel.tvlauncher.utils.BitmapUtils;
import com.valnevel.tvlauncher.view.BitmapUtil;

class TopicImageLoadingListener implements ImageLoadingListener {

	final TopicActivity topicActivity;

	TopicImageLoadingListener(TopicActivity topicActivity) {
		super();
		this.topicActivity = topicActivity;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		// Works from the view's current drawable, not from a loaded bitmap; with no drawable, the
		// view is left alone.
		Drawable drawable = topicActivity.topicImage.getDrawable();
		if (drawable != null) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
			Bitmap mBitmap = BitmapUtil.blur(bitmap, 60);
			topicActivity.topicImage.setImageBitmap(mBitmap);
		}
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// The loaded bitmap argument is not used here; the view's drawable is read instead, and
		// that is what gets blurred.
		Drawable drawable = topicActivity.topicImage.getDrawable();
		if (drawable != null) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
			Bitmap mBitmap = BitmapUtil.blur(bitmap, 60);
			topicActivity.topicImage.setImageBitmap(mBitmap);
		}
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		Drawable drawable = topicActivity.topicImage.getDrawable();
		if (drawable != null) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
			Bitmap mBitmap = BitmapUtil.blur(bitmap, 60);
			topicActivity.topicImage.setImageBitmap(mBitmap);
		}
	}
}
