/*
 * Runs the search screen against the test backend. Typing a query and firing the IME search action
 * fills a result grid, and clicking a result starts the details screen. A query with no match
 * hides the grid and shows a toast.
 */
package com.valnevel.tvlauncher.vod;

import static com.valnevel.tvlauncher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typedSearchShowsResultsThatOpenDetailsAndAMissShowsNone() throws Exception {
        Intent intent = new Intent(VodPrefs.store(), SearchActivity.class).putExtra("VOD_TYPE", "TVPLAY").putExtra("TYPE", "TVPLAY");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        activity.searchEdit.setText("星河");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for both the adapter and the echoed query text before checking one result and a
        // hidden loading view.
        waitFor(() -> activity.resultGridView.getAdapter() != null && activity.searchTextView.length() > 0);
        assertEquals(1, activity.resultGridView.getAdapter().getCount());
        assertEquals("星河", activity.searchTextView.getText().toString());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.resultGridView.performItemClick(null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the result's own type, MOVIE, not the TVPLAY the search was
        // opened with, plus the detail link for id 101.
        assertEquals("MOVIE", details.getStringExtra("vodtype"));
        assertEquals(VodPrefs.detailLink("101"), details.getStringExtra("nextlink"));

        activity.searchEdit.setText("长安");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A miss is detected by the grid turning GONE; its adapter stays set but holds no items.
        waitFor(() -> activity.resultGridView.getVisibility() == View.GONE);
        assertEquals("亲，没有搜索到相关内容!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.resultGridView.getAdapter().getCount());
    }
}
