/*
 * Opens TvStationActivity for a categoryId extra and checks that its list holds only that
 * category's stations, while category 0 lists them all.
 */
package com.valnevel.tvlauncher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvStationActivityTest {

    @Before
    public void storeServer() throws Exception {
        backend.Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("valnevel", 0).edit()
                .putString("pgUrl", CryptoUtil.encrypt("http://tv.example.test", Constant.numberkey)).commit();
    }

    /**
     * The adapter is set only once the station reply has been handled, so waiting for it waits for
     * the load.
     */
    static TvStationActivity open(int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvStationActivity.class)
                .putExtra("categoryId", categoryId);
        TvStationActivity activity = Robolectric.buildActivity(TvStationActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.stationList.getAdapter() != null);
        return activity;
    }

    @Test
    public void stationsOfTheCategoryAreListed() {
        TvStationActivity activity = open(2);
        ListView list = activity.stationList;
        // stations keeps all five loaded stations, while the adapter for category 2 shows only two
        // of them.
        assertEquals(5, activity.stations.size());
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("浙江卫视", row.getText().toString());
        // Category 0 applies no filter, so all five stations are listed.
        assertEquals(5, open(0).stationList.getAdapter().getCount());
    }
}
