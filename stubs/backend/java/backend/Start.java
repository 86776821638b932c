// The start: the host's part that Android would do, run under Robolectric. It starts the backend stand-in, launches
// the launcher activity on a TV-sized screen, starts each activity the app asks for, hands it the remote-control keys
// given in -Dkeys (key names such as DPAD_DOWN, ENTER, BACK, MENU, digits; any other word is typed into the focused
// field), lets the app's timers and replies run between keys, gives the simulated player media info for the stream
// URLs, and after each key prints the foreground activity with its visible texts and saves a PNG
// of the screen under target/screens/.
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevel.tvlauncher.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class Start {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    int screen;
    String lastToast;

    @Test
    public void run() throws Exception {
        Backend.start();
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> urlOf(source).matches("(?i)(http|rtmp|rtsp)://.*\\.(m3u8|mp4|flv|ts)\\b.*")
                ? new ShadowMediaPlayer.MediaInfo(600000, 300) : null);
        launch(new Intent(Intent.ACTION_MAIN).setClass(org.robolectric.RuntimeEnvironment.getApplication(),
                SplashActivity.class));
        settle(2);
        show("launch");
        settle(6);
        show("start");
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty() || stack.isEmpty()) {
                continue;
            }
            press(key);
            settle(3);
            show(key);
        }
    }

    void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Lets real threads and the app's timers run for about the given seconds, following the activities it starts. */
    void settle(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = stack.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            } else if (top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    return;
                }
                stack.peek().restart().resume();
            }
        }
    }

    void press(String key) {
        Activity top = stack.peek().get();
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.Window window = dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow();
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            View focus = window.getDecorView().findFocus();
            if (focus instanceof EditText) {
                ((EditText) focus).append(key);
            }
            return;
        }
        boolean handled = window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focus = window.getCurrentFocus();
        if (!handled && direction != 0) {
            // what the window's view root does with an arrow key nothing took: move the focus that way
            View next = focus == null ? null : focus.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            } else if (focus == null) {
                window.getDecorView().requestFocus(direction);
            }
        }
    }

    void show(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("[" + step + "] the app has closed");
            return;
        }
        Activity top = stack.peek().get();
        View root = top.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        endAnimations(root);
        // scrolls that run frame by frame (a pager's page turn) reach their end at the first drawing
        root.draw(canvas);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        View focus = root.findFocus();
        if (dialog != null && dialog.isShowing()) {
            focus = dialog.getWindow().getDecorView().findFocus();
            texts.add("dialog:");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            texts.add("toast: " + toast);
            lastToast = toast;
        }
        System.out.println("[" + step + "] " + top.getClass().getSimpleName()
                + (focus == null ? "" : " (focus: " + focusName(focus) + ")") + "\n    " + String.join(" | ", texts));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", screen++, top.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The seconds let run have ended the views' animations; a drawing outside the frame clock would not show it. */
    static void endAnimations(View view) {
        if (view.getAnimation() != null) {
            view.getAnimation().setStartTime(-1000000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static String focusName(View view) {
        if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getSelectedView() != null) {
            view = ((android.widget.AdapterView<?>) view).getSelectedView();
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        List<String> inside = new ArrayList<>();
        texts(view, inside);
        if (!inside.isEmpty()) {
            return String.join(" ", inside);
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    static void texts(View view, List<String> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }


    static String urlOf(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
