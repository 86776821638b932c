/*
 * Loads the topic list through Volley from the decrypted pgUrl plus /api.php/Topic;
 * VodTypeResponseListener and TopicErrorListener take the reply. When the focus moves, the focused
 * topic's picture is loaded into topicImage with Universal Image Loader. A click goes through
 * TopicItemClickListener to openTopicItem, which posts the user name to the Try URL.
 * TopicCheckCallback then either opens the details or posts a code to TopicMessageHandler.
 */
package com.valnevel.tvlauncher;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valnevel.tvlauncher.adapter.TopicListAdapter;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.HttpUtil;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;
import com.valnevel.tvlauncher.vod.domain.VodTypeInfo;
import com.xylsp.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The topic list: the picture of the topic in focus fills the background, blurred; opening a
 * topic first asks the server whether the user may watch it.
 */
public class TopicActivity extends BaseActivity {

    SharedPreferences preferences;
    ImageView topicImage;
    /**
     * Indexed by list position, both on selection and in TopicCheckCallback.
     */
    ArrayList<VodDataInfo> topicList;
    TopicListAdapter topicAdapter;
    ListView topicListView;
    /**
     * Receives the codes TopicCheckCallback posts: 1 to 4.
     */
    Handler handler = new TopicMessageHandler(this);
    private RequestQueue requestQueue;
    private String topicUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        preferences = getSharedPreferences("valnevel", MODE_PRIVATE);
        topicImage = (ImageView) findViewById(R.id.topic_image);
        topicListView = (ListView) findViewById(R.id.topic_list);
        topicListView.setOnItemClickListener(new TopicItemClickListener(this));
        topicListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection starts a new asynchronous load into the same view, reported to
                // TopicImageLoadingListener.
                ImageLoader.getInstance().displayImage(topicList.get(position).getPic(), topicImage,
                        new TopicImageLoadingListener(TopicActivity.this));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Kept in a field because openTopicItem builds the Try URL from it.
        topicUrl = CryptoUtil.decrypt(preferences.getString("pgUrl", ""), Constant.numberkey) + "/api.php/Topic";
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(new GsonRequest<VodTypeInfo>(Request.Method.GET, topicUrl, VodTypeInfo.class,
                new VodTypeResponseListener(this), new TopicErrorListener(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll(this) drops the queued requests whose tag is this activity.
        requestQueue.cancelAll(this);
    }

    void openTopicItem(int position) {
        Map<String, String> params = new HashMap<String, String>();
        // With no login an empty user name is sent. The position travels with the callback so the
        // topic can be picked once the reply arrives.
        params.put("user", preferences.getString("userName", ""));
        HttpUtil.request(topicUrl + "/Try", new TopicCheckCallback(this, position), params,
                new HashMap<String, String>());
    }
}
