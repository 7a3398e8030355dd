/*
 * Drives Main2Activity against ContentServer. It checks the status-bar colour and the three tab
 * labels, the categories each page lists, the error panel with retry when the server is down, and
 * that pages rebuilt by the ViewPager or resumed after leaving the app list their categories once
 * rather than doubled. Pages are found by fragment class through the inherited page helper, and
 * every check on loaded content first waits, since loads finish asynchronously.
 */
package com.quavoto.artandcraft.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.Fragment.OneFragment;
import com.quavoto.artandcraft.Fragment.ThreeFragment;
import com.quavoto.artandcraft.Fragment.VideoFragment;
import com.quavoto.artandcraft.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ContentServer;

public class HomeTest extends AppTest {
    /**
     * Every list row in all three pages carries its title in a TextView with id name.
     */
    static String name(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /** The rows of a step or video page's list, once its load has given the list an adapter. */
    static int rows(Main2Activity home, Class<? extends Fragment> type) {
        ListView list = page(home, type).findViewById(R.id.list);
        // Waits for the adapter rather than for child views and counts through the adapter, so
        // rows not yet laid out still count.
        waitUntil(() -> list.getAdapter() != null);
        return list.getAdapter().getCount();
    }

    @Test
    public void homeOpensThemedWithThreeTabsAndListsStepCategoriesWithIcons() {
        // commit writes the preference synchronously, so the value is in place before the activity
        // starts below.
        RuntimeEnvironment.getApplication().getSharedPreferences("CurrDateFormat", 0).edit()
                .putString("CheckDateFormat", "5").commit();
        Main2Activity home = start(Main2Activity.class, new Intent());
        // The status bar must carry the app's Red colour resource.
        assertEquals(home.getColor(R.color.Red), home.getWindow().getStatusBarColor());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Step by Step", tabs.getTabAt(0).getText());
        assertEquals("Ideas", tabs.getTabAt(1).getText());
        assertEquals("Videos", tabs.getTabAt(2).getText());
        ListView list = page(home, OneFragment.class).findViewById(R.id.list);
        // The step page must show exactly two rows, checked in order below.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Clay Pot", name(list.getChildAt(0)));
        assertEquals("Paper Flower", name(list.getChildAt(1)));
        ImageView icon = list.getChildAt(1).findViewById(R.id.icon);
        // Icons arrive after the rows, so a second wait is needed for the ImageView to hold a
        // decoded BitmapDrawable.
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void ideaAndVideoTabsListTheirCategories() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView ideas = page(home, ThreeFragment.class).findViewById(R.id.list);
        ListView videos = page(home, VideoFragment.class).findViewById(R.id.list);
        // Both lists are waited on together, and each must show exactly two rows.
        waitUntil(() -> ideas.getChildCount() == 2 && videos.getChildCount() == 2);
        assertEquals("Bottle Art", name(ideas.getChildAt(0)));
        assertEquals("Wall Hanging", name(ideas.getChildAt(1)));
        assertEquals("Origami", name(videos.getChildAt(0)));
        assertEquals("Painting", name(videos.getChildAt(1)));
    }

    @Test
    public void failedLoadOffersRetryAndOfflineAndRetryLoadsOnceTheServerIsBack() throws Exception {
        // Stopping the content server before launch makes the first step-page load fail; the
        // finally block restarts it even if an assertion fails, so later tests find it running.
        ContentServer.stop();
        try {
            Main2Activity home = start(Main2Activity.class, new Intent());
            View page = page(home, OneFragment.class);
            TextView message = page.findViewById(R.id.nointernet);
            waitUntil(() -> message.getVisibility() == View.VISIBLE);
            // The trailing space is part of the shown text and must match exactly.
            assertEquals("Too Slow Internet Connectivity ", message.getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.offline).getVisibility());
            // The server is back before the retry tap, so the reload can succeed.
            ContentServer.start();
            page.findViewById(R.id.retry).performClick();
            ListView list = page.findViewById(R.id.list);
            waitUntil(() -> list.getChildCount() == 2);
            // After a good reload the error message must no longer be visible.
            assertTrue(message.getVisibility() != View.VISIBLE);
        } finally {
            ContentServer.start();
        }
    }

    @Test
    public void pagesThePagerBuildsAgainListTheirCategoriesOnce() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(2, rows(home, OneFragment.class));
        tabs.getTabAt(1).select();
        assertEquals(2, rows(home, VideoFragment.class));
        tabs.getTabAt(0).select();
        // Two tabs away from the current one a page loses its view, and comes back with a new one.
        tabs.getTabAt(1).select();
        assertEquals(2, rows(home, VideoFragment.class));
        tabs.getTabAt(2).select();
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        assertEquals(2, rows(home, OneFragment.class));
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        assertEquals(2, rows(home, VideoFragment.class));
        tabs.getTabAt(0).select();
        assertEquals(2, rows(home, OneFragment.class));
    }

    @Test
    public void loadsCutShortByLeavingTheAppRunAgainOnReturn() {
        // Builds the controller directly instead of calling start, so the test can drive pause,
        // stop, restart and resume itself.
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, new Intent()).setup();
        Main2Activity home = controller.get();
        // Leaving and returning right after setup interrupts the first loads; the lists must still
        // fill after the return.
        controller.pause().stop().restart().resume();
        assertEquals(2, rows(home, OneFragment.class));
        RecyclerView ideas = page(home, ThreeFragment.class).findViewById(R.id.list);
        waitUntil(() -> ideas.getAdapter() != null);
        // A RecyclerView counts through getItemCount, where rows uses ListView's getCount.
        assertEquals(2, ideas.getAdapter().getItemCount());
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // A second round trip, made after moving to the last tab, checks that the video page also
        // loads again.
        controller.pause().stop().restart().resume();
        assertEquals(2, rows(home, VideoFragment.class));
    }
}
