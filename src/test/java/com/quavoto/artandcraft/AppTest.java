/*
 * Base of the app's Robolectric tests: it starts the two local HTTP servers once per test class,
 * resets process-wide singletons after each test, and gives helpers that start activities, follow
 * the intents they start, wait on the main looper, tap list rows, read database tables and switch
 * the network. The helpers chain: start() an activity, act on it, then follow() the intent it
 * started, with waitUntil() wherever a result arrives after loading.
 */
package com.quavoto.artandcraft;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.quavoto.artandcraft.data.DatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;
import stubserver.YoutubeApiServer;

/**
 * Runs the app under Robolectric against the stand-in servers of stubs/, with real graphics, so
 * that decoding a missing file gives no bitmap, as on Android.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    @BeforeClass
    public static void startServers() throws Exception {
        ContentServer.start();
        YoutubeApiServer.start();
    }

    @After
    public void resetSingletons() {
        // The image loader and the database helper are process-wide; each test is a fresh install.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // With the helper cleared, the next getHelper call builds a new DatabaseHelper instead of
        // handing back the previous test's.
        OpenHelperManager.setHelper(null);
    }

    /** Lets the main looper run, with time passing, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time. Each round advances the paused main
        // looper's clock by 20 ms, running whatever falls due, then sleeps 10 ms of real time so
        // background threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition has failed, so a condition that turns true in the
            // last round still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate and resume; visible()
        // attaches its window, so views get laid out and touches reach them.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Each started intent can be followed once, because this removes it from the queue. With
        // none started it returns null, and the next line throws NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The view of the first fragment of that type in the activity. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Searches only the activity's own fragment manager, not child fragments; a matching
        // fragment whose view is not yet created gives null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Every row of that table in the app's database, as it stands now. */
    public static <T> List<T> tableRows(Class<T> table) throws Exception {
        try {
            // getHelper is paired with releaseHelper in finally, which keeps OrmLite's usage count
            // balanced even when the query throws.
            Dao<T, ?> dao = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class)
                    .getDao(table);
            return dao.queryForAll();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /** Switches the device's network on or off. */
    public static void network(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network reads as offline to code that asks ConnectivityManager; the
        // connected case is Wi-Fi, marked both available and connected.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** A finger's tap on the row at that adapter position. */
    public static void tap(RecyclerView list, int position) {
        // The row exists only after the layout manager has laid it out, which can follow a load
        // that finishes later.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Coordinates are in the list's own frame, as dispatchTouchEvent on the list expects; a
        // row with top 200 and height 100 is touched at y 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well inside the long-press timeout, so the gesture
        // reads as a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the posted click before the caller looks for started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
