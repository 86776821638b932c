/*
 * Handles clicks on HomeActivity's eight bottom category buttons by opening VodTypeActivity. Each
 * case builds a Bundle whose TYPE is a fixed key. Its TYPENAME is the category name loaded into
 * the activity, or the matching string resource when none was loaded. The screen opens when the
 * category's id and name are both loaded, or failing that when the activity's vodTypes list
 * exists. Only when neither holds is showVodTypeError called, with a negative code unique to the
 * category.
 */
package com.valnevel.tvlauncher;

import android.os.Bundle;
import android.view.View;

import com.valnevel.tvlauncher.vod.VodTypeActivity;
import com.xylsp.tv.R;

/**
 * 点击底部功能
 */
class VodTypeClickListener implements View.OnClickListener {

    VodTypeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    final HomeActivity activity;

    @Override
    public void onClick(View v) {


        // Dispatch is by view id, so a view with any other id does nothing.
        switch (v.getId()) {
            // 4K电影点击事件
            case R.id.rb_bm_MOVIE_4K: {
                // A fresh Bundle on each click carries two string extras, TYPE and TYPENAME, into
                // openActivity.
                Bundle pBundle = new Bundle();
                pBundle.putString("TYPE", "MOVIE_4K");
                // The name fallback is chosen on its own, so a loaded name with id 0 is still
                // passed on.
                if (activity.movie4kTypeName != null) {
                    pBundle.putString("TYPENAME", activity.movie4kTypeName);
                } else {
                    pBundle.putString("TYPENAME", activity.getResources().getString(R.string.MOVIE_4K));
                }
                // Trace: with id 0 and a non-null vodTypes, the screen opens with the resource
                // name; with id 0 and a null vodTypes, error -7 is shown instead. Both launch
                // paths pass the same bundle.
                if (activity.movie4kTypeId != 0 && activity.movie4kTypeName != null) {
                    activity.openActivity(VodTypeActivity.class, pBundle);
                } else {
                    // Reached when the category id or name is missing; a non-null vodTypes list,
                    // even an empty one, is enough to open the screen.
                    if (activity.vodTypes != null) {
                        activity.openActivity(VodTypeActivity.class,
                                pBundle);
                    } else {
                        // -7 identifies the 4K movie button to showVodTypeError; each case passes
                        // a different code.
                        HomeActivity.showVodTypeError(activity, -7);
                    }
                }
                break;
            }
            // MOVIE_ZB点击事件
            case R.id.rb_bm_MOVIE_ZB: {
                // Same flow for MOVIE_ZB, with error code -8.
                Bundle pBundle = new Bundle();
                pBundle.putString("TYPE", "MOVIE_ZB");
                if (activity.movieZbTypeName != null) {
                    pBundle.putString("TYPENAME", activity.movieZbTypeName);
                } else {
                    pBundle.putString("TYPENAME", activity.getResources().getString(R.string.MOVIE_ZB));
                }
                if (activity.movieZbTypeId != 0 && activity.movieZbTypeName != null) {
                    activity.openActivity(VodTypeActivity.class,
                            pBundle);
                } else {
                    if (activity.vodTypes != null) {
                        activity.openActivity(VodTypeActivity.class,
                                pBundle);
                    } else {
                        HomeActivity.showVodTypeError(activity, -8);
                    }
                }
                break;
            }
            // 动漫点击事件
            case R.id.rb_bm_comic: {
                // The comic button uses TYPE COMIC and error code -4.
                Bundle pBundle = new Bundle();
                pBundle.putString("TYPE", "COMIC");
                if (activity.comicTypeName != null) {
                    pBundle.putString("TYPENAME", activity.comicTypeName);
                } else {
                    pBundle.putString("TYPENAME", activity.getResources().getString(R.string.comic));
                }
                // The id test treats 0 as not loaded, so a category whose real id is 0 always
                // takes the vodTypes fallback.
                if (activity.comicTypeId != 0 && activity.comicTypeName != null) {
                    activity.openActivity(VodTypeActivity.class,
                            pBundle);
                } else {
                    if (activity.vodTypes != null) {
                        activity.openActivity(VodTypeActivity.class,
                                pBundle);
                    } else {
                        HomeActivity.showVodTypeError(activity, -4);
                    }
                }
                break;
            }
            // 纪录片点击事件
            case R.id.rb_bm_documentary: {
                // The documentary button uses TYPE DOCUMENTARY and error code -6.
                Bundle pBundle = new Bundle();
                pBundle.putString("TYPE", "DOCUMENTARY");
                if (activity.documentaryTypeName != null) {
                    pBundle.putString("TYPENAME", activity.documentaryTypeName);
                } else {
                    pBundle.putString("TYPENAME", activity.getResources().getString(R.string.documentary));
                }
                if (activity.documentaryTypeId != 0 && activity.documentaryTypeName != null) {
                    activity.openActivity(VodTypeActivity.class,
                            pBundle);
                } else {
                    if (activity.vodTypes != null) {
                        activity.openActivity(VodTypeActivity.class,
                                pBundle);
                    } else {
                        HomeActivity.showVodTypeError(activity, -6);
                    }
                }
                break;
            }
            // 电影点击事件
            case R.id.rb_bm_movice: {
                // The movie button uses TYPE MOVIE and error code -2.
                Bundle pBundle = new Bundle();
                pBundle.putString("TYPE", "MOVIE");
                if (activity.movieTypeName != null) {
                    pBundle.putString("TYPENAME", activity.movieTypeName);
                } else {
                    pBundle.putString("TYPENAME", activity.getResources().getString(R.string.movie));
                }
                if (activity.movieTypeId != 0 && activity.movieTypeName != null) {
                    activity.openActivity(VodTypeActivity.class,
                            pBundle);
                } else {
                    if (activity.vodTypes != null) {
                        activity.openActivity(VodTypeActivity.class,
                                pBundle);
                    } else {
                        HomeActivity.showVodTypeError(activity, -2);
                    }
                }
                break;
            }
            // 教程点击事件
            case R.id.rb_bm_teach: {
                // The teaching button uses TYPE TEACH and error code -5.
                Bundle pBundle = new Bundle();
                pBundle.putString("TYPE", "TEACH");
                if (activity.teachTypeName != null) {
                    pBundle.putString("TYPENAME", activity.teachTypeName);
                } else {
                    pBundle.putString("TYPENAME", activity.getResources().getString(R.string.teach));
                }
                if (activity.teachTypeId != 0 && activity.teachTypeName != null) {
                    activity.openActivity(VodTypeActivity.class,
                            pBundle);
                } else {
                    if (activity.vodTypes != null) {
                        activity.openActivity(VodTypeActivity.class,
                                pBundle);
                    } else {
                        HomeActivity.showVodTypeError(activity, -5);
                    }
                }
                break;
            }
            // 综艺点击事件
            case R.id.rb_bm_tv_show: {
                // The variety button uses TYPE TVSHOW and error code -3.
                Bundle pBundle = new Bundle();
                pBundle.putString("TYPE", "TVSHOW");
                if (activity.tvShowTypeName != null) {
                    pBundle.putString("TYPENAME", activity.tvShowTypeName);
                } else {
                    pBundle.putString("TYPENAME", activity.getResources().getString(R.string.tv_show));
                }
                // The name fallback has already run, so TYPENAME is set whichever branch follows.
                if (activity.tvShowTypeId != 0 && activity.tvShowTypeName != null) {
                    activity.openActivity(VodTypeActivity.class,
                            pBundle);
                } else {
                    if (activity.vodTypes != null) {
                        activity.openActivity(VodTypeActivity.class,
                                pBundle);
                    } else {
                        HomeActivity.showVodTypeError(activity, -3);
                    }
                }
                break;
            }
            // 电视剧点击事件
            case R.id.rb_bm_tvplay: {
                // The TV series button uses TYPE TVPLAY and error code -1, completing the codes -1
                // to -8.
                Bundle pBundle = new Bundle();
                pBundle.putString("TYPE", "TVPLAY");
                if (activity.tvPlayTypeName != null) {
                    pBundle.putString("TYPENAME", activity.tvPlayTypeName);
                } else {
                    pBundle.putString("TYPENAME", activity.getResources().getString(R.string.tvplay));
                }
                if (activity.tvPlayTypeId != 0 && activity.tvPlayTypeName != null) {
                    activity.openActivity(VodTypeActivity.class,
                            pBundle);
                } else {
                    if (activity.vodTypes != null) {
                        activity.openActivity(VodTypeActivity.class,
                                pBundle);
                    } else {
                        HomeActivity.showVodTypeError(activity, -1);
                    }
                }
                break;
            }
        }
    }
}
