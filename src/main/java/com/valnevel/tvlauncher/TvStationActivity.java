/*
 * Fetches the station list with Volley from the decrypted pgUrl plus /api.php/TVStation;
 * TvStationResponseListener and TvStationErrorListener handle the reply. parseData turns the
 * reply's data text into one map per station with the keys id, name and category. The category
 * from the intent is kept in categoryId.
 */
package com.valnevel.tvlauncher;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valnevel.tvlauncher.domain.TVStation;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TV station list of one category (intent extra "categoryId", 0 for all), from the server's
 * TVStation reply.
 */
public class TvStationActivity extends BaseActivity {

    /**
     * Parsed stations, each a map of string id, name and category.
     */
    List<Map<String, String>> stations;
    ListView stationList;
    int categoryId;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_station);
        stationList = (ListView) findViewById(R.id.station_list);
        // A missing extra gives 0.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        // pgUrl is stored encrypted by the splash; decrypting it with Constant.numberkey gives the
        // base URL.
        String pgUrl = CryptoUtil.decrypt(PrefUtils.getString(this, "pgUrl", ""), Constant.numberkey);
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(new GsonRequest<TVStation>(Request.Method.GET, pgUrl + "/api.php/TVStation", TVStation.class,
                new TvStationResponseListener(this), new TvStationErrorListener(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll(this) drops the queued requests whose tag is this activity.
        requestQueue.cancelAll(this);
    }

    /** The data text is a JSON array of stations: id, name and category. */
    static List<Map<String, String>> parseData(TvStationActivity activity, String data) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            // A JSON error, whether the text is not an array or an element is not an object, stops
            // the loop and shows a toast. Stations parsed before the error stay in the list.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> station = new HashMap<String, String>();
                // optString gives "" for absent fields, so every map holds all three keys.
                station.put("id", object.optString("id"));
                station.put("name", object.optString("name"));
                station.put("category", object.optString("category"));
                list.add(station);
            }
        } catch (JSONException e) {
            ToastUtil.show(activity, "电视台数据有误", R.drawable.toast_err);
        }
        // Never null: unparseable text gives an empty or partial list.
        return list;
    }
}
