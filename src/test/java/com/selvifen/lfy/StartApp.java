package com.selvifen.lfy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.LfyServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: the server stand-in, LfyApplication and the launcher activity from the
 * manifest, then goes on as a user would and prints each screen it reaches with the texts it shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The launcher activity the manifest names, started as the launcher starts it. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match. It throws if the package declares no launcher activity.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return start((Class<? extends Activity>) Class.forName(name), main);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, now started itself. */
    public static Activity next(Activity from) throws Exception {
        // Activities started from the application context are recorded on the application, not on
        // the activity, so both are checked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            // Returned when nothing was started.
            return null;
        }
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Runs the main looper until the condition holds, for at most the given time. */
    public static void idleUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        // A wall-clock deadline with 20 ms sleeps lets background threads post their results. A
        // timeout does not fail; callers assert afterwards.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs tasks posted after the last check, even on a timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A horizontal fling from right to left across the screen. */
    public static void swipeLeft(Activity activity) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        // Four moves of 20% of the width, 10 ms apart. For a 1080 px screen: down at 972, moves to
        // 756, 540, 324 and 108, up at 108 after 50 ms.
        float y = 300;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 1; i <= 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width * (0.9f - 0.2f * i), y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
    }

    /**
     * Sets the text directly, without key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server stand-in has answered requests that name the given path. */
    public static void idleUntilRequested(LfyServer server, String path, long millis) throws InterruptedException {
        idleUntil(() -> {
            synchronized (server) {
                // The request list is read under the server's lock.
                return server.requests.stream().anyMatch(r -> r.contains(path));
            }
        }, millis);
        // The request only shows that it arrived. These extra 300 ms let the app handle the
        // answer.
        idleUntil(() -> false, 300);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden subtrees are skipped as a whole, and empty texts are left out. Texts come
        // depth-first in child order.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    static void print(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void start() throws Exception {
        LfyServer.start();
        System.out.println("APP " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity splash = launch();
        print(splash);
        // Each step waits for the current screen to finish before starting the one it launched.
        idleUntil(splash::isFinishing, 5000);
        Activity guide = next(splash);
        print(guide);
        swipeLeft(guide);
        Activity presentation = next(guide);
        idleUntil(presentation::isFinishing, 6000);
        Activity main = next(presentation);
        print(main);
    }
}
