/*
 * Opens the VOD details screen on the detail link for id 201. It checks what the screen shows and
 * the intent it builds for the player. open waits until either the episode grid or the episode
 * list has an adapter; the TVSHOW test expects the list and the others use the grid. The tests
 * cover the default source and its episodes, switching source, resuming from a history record, and
 * choosing from the list.
 */
package com.valnevel.tvlauncher.vod;

import static com.valnevel.tvlauncher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valnevel.tvlauncher.vod.domain.VideoInfo;
import com.xylsp.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VodDetailsActivityTest {

    private VodDetailsActivity open(Intent intent) {
        VodDetailsActivity activity = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
        waitFor(() -> activity.episodeGrid.getAdapter() != null || activity.episodeList.getAdapter() != null);
        return activity;
    }

    @Test
    public void sourcesAndEpisodesLeadToThePlayerWithEveryArgument() throws Exception {
        Intent intent = new Intent(VodPrefs.store(), VodDetailsActivity.class)
                .putExtra("vodtype", "TVPLAY").putExtra("vodstate", "更新至3集").putExtra("nextlink", VodPrefs.detailLink("201"));
        VodDetailsActivity activity = open(intent);
        assertEquals("长安旧梦", activity.titleText.getText().toString());
        assertEquals(2, activity.sourceGroup.getChildCount());
        assertEquals(R.string.vod_qq, activity.sourceGroup.getCheckedRadioButtonId());
        assertEquals("腾讯视频", activity.sourceButton.getText().toString());
        assertEquals(View.GONE, activity.sourceListLayout.getVisibility());
        assertEquals(3, activity.episodeGrid.getAdapter().getCount());

        // Position 1 is the second episode. The intent carries all three episodes and playIndex 1,
        // plus the extras from the opening intent (vodstate, nextlink) and those the screen loaded
        // (name, id, picture).
        activity.episodeGrid.performItemClick(null, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<VideoInfo> episodes = play.getParcelableArrayListExtra("videoinfo");
        assertEquals(3, episodes.size());
        assertEquals("http://v.vodtest.example/201/qq/2", episodes.get(1).url);
        assertEquals(1, play.getIntExtra("playIndex", -1));
        assertEquals("qq", play.getStringExtra("domain"));
        assertEquals(String.valueOf(R.string.vod_qq), play.getStringExtra("sourceId"));
        assertEquals("201", play.getStringExtra("videoId"));
        assertEquals("长安旧梦", play.getStringExtra("vodname"));
        assertEquals("TVPLAY", play.getStringExtra("vodtype"));
        assertEquals("更新至3集", play.getStringExtra("vodstate"));
        assertEquals(VodPrefs.detailLink("201"), play.getStringExtra("nextlink"));
        assertEquals("http://img.vodtest.example/201.png", play.getStringExtra("albumPic"));
        // vodSources is static and keeps the parsed sources after the click; sohu holds two
        // episodes here.
        assertEquals(2, VodDetailsActivity.vodSources.getsohu().size());

        // The source button opens the group; choosing sohu sets sourceKey and refills the grid
        // with sohu's two episodes.
        activity.sourceButton.performClick();
        activity.sourceGroup.findViewById(R.string.vod_sohu).performClick();
        assertEquals("sohu", activity.sourceKey);
        assertEquals(2, activity.episodeGrid.getAdapter().getCount());
    }

    @Test
    public void aHistoryRecordPicksItsSourceAndPlayContinuesItsEpisodeAndTime() throws Exception {
        // A history record supplies sourceId, playIndex and collectionTime; sohu is preselected,
        // and the play button passes index 1 and 42000 ms on unchanged.
        Intent intent = new Intent(VodPrefs.store(), VodDetailsActivity.class).putExtra("vodtype", "TVPLAY")
                .putExtra("nextlink", VodPrefs.detailLink("201")).putExtra("sourceId", String.valueOf(R.string.vod_sohu))
                .putExtra("playIndex", 1).putExtra("collectionTime", 42000);
        VodDetailsActivity activity = open(intent);
        assertEquals(R.string.vod_sohu, activity.sourceGroup.getCheckedRadioButtonId());
        activity.findViewById(R.id.btn_details_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("playIndex", -1));
        assertEquals(42000, play.getIntExtra("collectionTime", 0));
        assertEquals("sohu", play.getStringExtra("domain"));
    }

    @Test
    public void showsListTheirEpisodesByTitleAndOpenThePickedOne() throws Exception {
        Intent intent = new Intent(VodPrefs.store(), VodDetailsActivity.class).putExtra("vodtype", "TVSHOW")
                .putExtra("nextlink", VodPrefs.detailLink("201"));
        VodDetailsActivity activity = open(intent);
        // TVSHOW shows the episode list and hides the grid; clicking position 2 opens the player
        // at playIndex 2.
        assertEquals(View.VISIBLE, activity.episodeList.getVisibility());
        assertEquals(View.GONE, activity.episodeGrid.getVisibility());
        activity.episodeList.performItemClick(null, 2, 2);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("playIndex", -1));
    }
}
