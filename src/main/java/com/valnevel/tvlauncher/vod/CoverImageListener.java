/*
 * Rounds the cover image on the details screen when a load ends by completion, failure or
 * cancellation. Each case converts the ImageView's current drawable to a bitmap and sets the
 * result of BitmapUtil.roundCorners with 60, so a placeholder or error image is rounded too.
 */
package com.valnevel.tvlauncher.vod;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.valnevel.tvlauncher.utils.BitmapUtils;
import com.valnevel.tvlauncher.view.BitmapUtil;

class CoverImageListener  implements ImageLoadingListener{
    final DetailsResponseListener holder;
    CoverImageListener(DetailsResponseListener holder){
    this.holder=holder;

    }


@Override
public void onLoadingCancelled(String arg0,View arg1){
        holder.activity.coverImage.setImageBitmap(BitmapUtil.roundCorners(BitmapUtils.drawableToBitmap(holder.activity.coverImage.getDrawable()),60));
        }

@Override
public void onLoadingComplete(String arg0,View arg1,Bitmap arg2){
        // Reads the ImageView rather than the loaded Bitmap argument.
        holder.activity.coverImage.setImageBitmap(BitmapUtil.roundCorners(BitmapUtils.drawableToBitmap(holder.activity.coverImage.getDrawable()),60));
        }

@Override
public void onLoadingFailed(String arg0,View arg1,FailReason arg2){
        holder.activity.coverImage.setImageBitmap(BitmapUtil.roundCorners(BitmapUtils.drawableToBitmap(holder.activity.coverImage.getDrawable()),60));
        }

/**
 * Nothing is rounded when a load only starts.
 */
@Override
public void onLoadingStarted(String arg0,View arg1){

        }
}
