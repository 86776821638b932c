/*
 * Tests the VOD category screen against the test backend's catalogue. open seeds preferences and
 * starts the activity for a type, and title reads a grid item's title. The tests cover the total
 * and the filter lists, sorting and clearing filters, and the filter groups used for series. They
 * also check that title and search clicks lead to EmpowerActivity for the default account, but to
 * the details and search screens for an account the backend holds.
 */
package com.valnevel.tvlauncher.vod;

import static com.valnevel.tvlauncher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.valnevel.tvlauncher.EmpowerActivity;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VodTypeActivityTest {

    private VodTypeActivity open(String type) throws Exception {
        Intent intent = new Intent(VodPrefs.store(), VodTypeActivity.class)
                .putExtra("TYPE", type).putExtra("TYPENAME", "电影");
        ActivityController<VodTypeActivity> controller = Robolectric.buildActivity(VodTypeActivity.class, intent).setup();
        return controller.get();
    }

    private static String title(GridView grid, int position) {
        return ((VodDataInfo) grid.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void pageFilterAndTitleWithoutPermissionEndsOnRecharge() throws Exception {
        VodTypeActivity activity = open("MOVIE");
        GridView grid = activity.vodGridView;
        // Waits for all three titles and the type list, which load separately.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3 && activity.typeListView.getAdapter() != null);
        assertEquals("共3部", activity.totalText.getText().toString());
        assertEquals("笑满人间", title(grid, 0));

        // Type filter position 1 narrows the grid to a single title.
        activity.typeListView.performItemClick(null, 1, 1);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("星河远航", title(grid, 0));

        // The default tvuser account has playPermission 0, so a title click starts EmpowerActivity
        // instead of details.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EmpowerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, activity.playPermission);
    }

    @Test
    public void sortAndClearFiltersReloadTheFirstPage() throws Exception {
        VodTypeActivity activity = open("MOVIE");
        GridView grid = activity.vodGridView;
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3 && activity.sortListView.getAdapter() != null);
        // Sort position 1 puts another title first; year position 2 then leaves one title, and
        // searchListView position 1 brings back all three in the first order.
        activity.sortListView.performItemClick(null, 1, 1);
        waitFor(() -> title(grid, 0).equals("疾风追击"));
        activity.yearListView.performItemClick(null, 2, 2);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("星河远航", title(grid, 0));
        activity.searchListView.performItemClick(null, 1, 1);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("笑满人间", title(grid, 0));
    }

    @Test
    public void seriesUseTheirOwnFilterGroups() throws Exception {
        VodTypeActivity activity = open("TVPLAY");
        waitFor(() -> activity.yearListView.getAdapter() != null && activity.vodGridView.getAdapter() != null);
        // TVPLAY replaces the year group's heading and values: position 2 reads 2022 and the total
        // is one.
        assertEquals("开播时间", ((TextView) activity.yearTitle).getText().toString());
        assertEquals("2022", activity.yearListView.getAdapter().getItem(2));
        assertEquals("共1部", activity.totalText.getText().toString());
    }

    @Test
    public void searchOpensOnlyWithPermissionAndAValidUserOpensDetails() throws Exception {
        VodTypeActivity activity = open("MOVIE");
        waitFor(() -> activity.vodGridView.getAdapter() != null && activity.vodGridView.getAdapter().getCount() == 3);
        activity.findViewById(com.xylsp.tv.R.id.btn_type_search).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EmpowerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Adds a zhouyu account to the backend's static accountUsers array; the finally block
        // removes it so later tests see the original data.
        com.google.gson.JsonObject zhouyu = new com.google.gson.JsonObject();
        zhouyu.addProperty("name", "zhouyu");
        zhouyu.addProperty("vip", "32503680000");
        backend.Backend.data.getAsJsonArray("accountUsers").add(zhouyu);
        try {
            // With userName changed in the activity's own preferences, the next title click opens
            // details for id 101 and copies the backend's vip value for zhouyu into preferences.
            activity.sharedPreferences.edit().putString("userName", "zhouyu").commit();
            activity.vodGridView.performItemClick(null, 1, 1);
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(VodPrefs.detailLink("101"), details.getStringExtra("nextlink"));
            assertEquals("32503680000", activity.sharedPreferences.getString("vip", ""));
            // Calling handleClick directly now starts SearchActivity with VOD_TYPE MOVIE.
            activity.handleClick();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("MOVIE", search.getStringExtra("VOD_TYPE"));
        } finally {
            backend.Backend.data.getAsJsonArray("accountUsers").remove(zhouyu);
        }
    }
}
