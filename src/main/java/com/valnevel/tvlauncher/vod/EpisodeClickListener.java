/*
 * Plays the clicked episode: the item at the clicked position in the details activity's episode
 * list supplies playLink, currentPlayInfo is cleared, then startPlayback runs; a null or empty
 * list does nothing.
 */
package com.valnevel.tvlauncher.vod;

import android.view.View;
import android.widget.AdapterView;

import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.vod.domain.VodUrl;

class EpisodeClickListener  implements AdapterView.OnItemClickListener{
    final DetailsResponseListener holder;

    EpisodeClickListener(DetailsResponseListener holder){
    this.holder=holder;
    }
@Override
public void onItemClick(AdapterView<?> adapterView,final View view,final int position,long id){
        //集数点击方法
        if(holder.activity.episodes!=null&&holder.activity.episodes.size()>0){
        CryptoUtil.encrypt(PrefUtils.getString(holder.activity,"pgUrl",""),Constant.numberkey);
        CryptoUtil.encrypt(PrefUtils.getString(holder.activity,"HOST",""),Constant.numberkey);
        // The click position indexes episodes directly, so the adapter must keep the same order as
        // that list.
        holder.activity.playLink=((VodUrl)holder.activity.episodes.get(position)).getUrl();
        holder.activity.currentPlayInfo=null;
        holder.activity.startPlayback();

        }
        }
        }
