// The start: the host's part that Android would do, run under Robolectric. It starts the backend stand-in, launches
// the launcher activity on a TV-sized screen, starts each activity the app asks for, hands it the remote-control keys
// given in -Dkeys (key names such as DPAD_DOWN, ENTER, BACK, MENU, digits, LONG_CENTER for a held OK key; any other
// word is typed into the focused field), lets the app's timers and replies run between keys, gives the simulated player
// media info for the stream URLs, and after each key prints the foreground activity with its visible texts, those of a
// dialog and of the pop-up windows over it, and saves a PNG of the screen under target/screens/. The stand-in's replies
// wait while a screen comes up, so that it draws its first frame (and takes its first focus) before they arrive.
package backend;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = Start.TvResources.class)
public class Start {
    /** A TV's own setting: views not yet in a window are not in touch mode either (a list selects before it shows). */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // Resources.getBoolean returns the resource's value, but here
            // config_defaultInTouchMode always reads false; every other id goes to the real
            // method.
            return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(Direct.class, real).getBoolean(id);
        }
    }

    @ForType(Resources.class)
    interface Direct {
        @org.robolectric.util.reflector.Direct
        boolean getBoolean(int id);
    }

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
        // The old activity is paused and stopped, or destroyed if finishing, before the next is
        // built; Android stops or destroys it only after the new one resumes.
        if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        Backend.screenStarting.lock();
        try {
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } finally {
            Backend.screenStarting.unlock();
        }
    }

    /** Lets real threads and the app's timers run for about the given seconds, following the activities it starts. */
    void settle(int seconds) throws Exception {
        // Each pass gives the app 100 ms of looper time but its threads only 30 ms of real time:
        // settle(3) is 3 s for the app, about 0.9 s for replies.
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
        boolean held = key.equals("LONG_CENTER");
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + (held ? "DPAD_CENTER" : key));
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.Window window = dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow();
        // a showing pop-up that takes focus (a menu) has the keys before the activity, as the focused window would
        View popup = null;
        for (View view : window == top.getWindow() ? popups(top) : new ArrayList<View>()) {
            if ((((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                popup = view;
            }
        }
        View root = popup != null ? popup : window.getDecorView();
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            View focus = root.findFocus();
            if (focus instanceof EditText) {
                ((EditText) focus).append(key);
            }
            return;
        }
        // A held key sends only one down event; Android repeats the down event while a key is
        // held, so handlers waiting for those repeats get none here.
        boolean handled = send(popup, window, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        if (held) {
            // a held key: the views' own long-press checks run before it is let go
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        send(popup, window, new KeyEvent(KeyEvent.ACTION_UP, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focus = root.findFocus();
        if (!handled && direction != 0) {
            // what the window's view root does with an arrow key nothing took: move the focus that way
            View next = focus == null ? null : focus.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            } else if (focus == null) {
                root.requestFocus(direction);
            }
        }
    }

    static boolean send(View popup, android.view.Window window, KeyEvent event) {
        return popup != null ? popup.dispatchKeyEvent(event) : window.getCallback().dispatchKeyEvent(event);
    }

    /** The root views of the pop-up windows (sub-windows, such as a PopupWindow's) showing over the activity, oldest first. */
    static List<View> popups(Activity top) {
        List<View> popups = new ArrayList<>();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && params.token == top.getWindow().getDecorView().getWindowToken() && view.isShown()) {
                popups.add(view);
            }
        }
        return popups;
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
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        View focus = root.findFocus();
        for (View popup : popups(top)) {
            // drawn where the window manager puts it: by its gravity and offsets on the screen
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getLayoutParams();
            Rect place = new Rect();
            Gravity.apply(params.gravity, popup.getWidth(), popup.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    params.x, params.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            popup.draw(canvas);
            canvas.restore();
            texts.add("pop-up:");
            texts(popup, texts);
            if (popup.hasFocus()) {
                focus = popup.findFocus();
            }
        }
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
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
