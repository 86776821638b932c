/*
 * Opens TopicActivity with an encrypted pgUrl and checks the topic list, the blurred picture of
 * the focused topic, and where opening a topic leads for each stored userName. With no name it
 * goes to the login screen, a known account without viewing rights goes to EmpowerActivity, and an
 * unknown account is logged out with a toast and no new activity. open() waits until three rows
 * exist, and openFirst() presses centre down and up on the focused list, then waits for a started
 * activity or a toast.
 */
package com.valnevel.tvlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.xylsp.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Before
    public void storeServer() throws Exception {
        backend.Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("valnevel", 0).edit()
                .putString("pgUrl", CryptoUtil.encrypt("http://tv.example.test", Constant.numberkey)).commit();
    }

    static TopicActivity open() {
        TopicActivity activity = Robolectric.setupActivity(TopicActivity.class);
        // Three child views show that the topics reply has been handled and the list laid out.
        TestSupport.waitFor(() -> activity.topicListView.getChildCount() == 3);
        return activity;
    }

    static Intent openFirst(TopicActivity activity) {
        activity.topicListView.requestFocus();
        activity.topicListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.topicListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        // This is null when only a toast appeared, which the unknown-account test asserts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void topicsAreListedWithTheFocusedPictureBlurred() {
        TopicActivity activity = open();
        // The second row's title shows that the titles come from the reply in its order.
        assertEquals("国产好剧", ((TextView) activity.topicListView.getChildAt(1).findViewById(R.id.topic_title))
                .getText().toString());
        activity.topicListView.requestFocus();
        // Moving down changes the selected row, which loads that topic's picture into topicImage.
        activity.topicListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        TestSupport.waitFor(() -> activity.topicImage.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) activity.topicImage.getDrawable()).getBitmap();
        int selected = activity.topicListView.getSelectedItemPosition();
        // The expected colour is picked by the selected position, so this assumes three topics in
        // this order.
        int colour = new int[] {0xFF3366CC, 0xFFCC6633, 0xFF33AA66}[selected];
        // the picture is left half colour, right half white: blurred, its edges are mixes of both
        int left = shown.getPixel(0, 0), right = shown.getPixel(shown.getWidth() - 1, 0);
        // Blurring mixes the two halves, so the left edge is not the pure colour and the right
        // edge is not pure white.
        assertNotEquals(colour, left);
        assertNotEquals(0xFFFFFFFF, right);
    }

    @Test
    public void openingWithoutLoginGoesToTheLoginScreen() {
        TopicActivity activity = open();
        assertEquals(UserActivity.class.getName(), openFirst(activity).getComponent().getClassName());
    }

    @Test
    public void openingIsRefusedWithoutViewingPermission() {
        RuntimeEnvironment.getApplication().getSharedPreferences("valnevel", 0).edit()
                .putString("userName", "tvuser").commit();
        TopicActivity activity = open();
        assertEquals(EmpowerActivity.class.getName(), openFirst(activity).getComponent().getClassName());
        // Besides opening EmpowerActivity, the check stores the vip value from the reply.
        assertEquals("1577836800", activity.preferences.getString("vip", ""));
    }

    @Test
    public void anUnknownAccountIsLoggedOut() {
        RuntimeEnvironment.getApplication().getSharedPreferences("valnevel", 0).edit()
                .putString("userName", "nobody").commit();
        TopicActivity activity = open();
        assertNull(openFirst(activity));
        assertEquals("账户已被禁用!", ShadowToast.getTextOfLatestToast());
        // The unknown account's userName is removed from the preferences.
        assertNull(activity.preferences.getString("userName", null));
    }
}
