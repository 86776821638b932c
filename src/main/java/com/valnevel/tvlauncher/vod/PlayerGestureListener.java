/*
 * Turns touch gestures on the player into control and menu actions for VideoPlayerActivity. A
 * confirmed single tap toggles the controls and dismisses the menu, and a long press hides the
 * controls and opens the menu. The remaining callbacks only consume, log or decline the gesture.
 */
package com.valnevel.tvlauncher.vod;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valnevel.tvlauncher.utils.LogUtil;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener{
    final VideoPlayerActivity activity;
    PlayerGestureListener(VideoPlayerActivity activity){
    this.activity=activity;
    }
/**
 * Returning true consumes the double tap, and GestureDetector then skips onSingleTapConfirmed for
 * it.
 */
@Override
public boolean onDoubleTap(MotionEvent e){
        return true;
        }
/**
 * Runs only once a double tap is ruled out, so the toggle isn't fired by the first half of one.
 */
@Override
public boolean onSingleTapConfirmed(MotionEvent e){
        if(activity.controlsShown){
        activity.cancelHideControls();
        activity.hideControls();
        }else{
        activity.showControls();
        activity.resetHideTimer();
        }
        activity.dismissMenu();
        return true;
        }

@Override
public void onLongPress(MotionEvent e){
        activity.hideControls();
        activity.showMenu();
        }
@Override
public boolean onDown(MotionEvent e){
        LogUtil.trace("VideoPlayerActivity", "mGestureDetector...onDown");
        return super.onDown(e);
        }
@Override
public boolean onSingleTapUp(MotionEvent e){
        LogUtil.trace("VideoPlayerActivity", "mGestureDetector...onSingleTapUp");
        return super.onSingleTapUp(e);
        }
@Override
public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY){
        LogUtil.trace("VideoPlayerActivity", "mGestureDetector...onFling");
        return false;
        }
@Override
public boolean onScroll(MotionEvent e1,MotionEvent e2,float distanceX,float distanceY){
        return false;
        }

@Override
public boolean onDoubleTapEvent(MotionEvent e){
        return super.onDoubleTapEvent(e);
        }
        }
