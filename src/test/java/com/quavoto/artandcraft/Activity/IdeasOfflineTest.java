/*
 * Covers the idea flow and offline mode. Tapping an idea category opens a grid of its images and
 * stores each URL once in UrlDetails under the category title, and tapping a cell opens the pager
 * at that index. With the network off and ContentServer stopped, OfflineActivity lists the stored
 * categories and their images. The first-run toast, the Online button and the double back press
 * are checked too.
 */
package com.quavoto.artandcraft.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.Fragment.ThreeFragment;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.data.UrlDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

public class IdeasOfflineTest extends AppTest {
    /** The first idea category, tapped on the home screen: its grid once loaded. */
    static GridViewAcivity openFirstIdeaCategory() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        RecyclerView ideas = page(home, ThreeFragment.class).findViewById(R.id.list);
        tap(ideas, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The extra carries the server path of the category; Bottle Art is the first idea row.
        assertEquals("DiyNew/DIYapp/DIY art and craft/diy collection/Bottle Art", next.getStringExtra("urlParameter"));
        return openGrid(next);
    }

    /** The grid once its three images are shown, and so kept in the image loader's caches. */
    static GridViewAcivity openGrid(Intent intent) {
        GridViewAcivity grid = start(GridViewAcivity.class, intent);
        RecyclerView cells = grid.findViewById(R.id.list);
        // Both conditions are needed, because cells can exist before their bitmaps arrive.
        waitUntil(() -> cells.getChildCount() == 3 && shown(cells));
        return grid;
    }

    static boolean shown(RecyclerView cells) {
        for (int i = 0; i < cells.getChildCount(); i++) {
            // Each cell is itself an ImageView; a null or placeholder drawable fails the
            // instanceof check, so the first cell not yet loaded ends the scan with false.
            if (!(((ImageView) cells.getChildAt(i)).getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return true;
    }

    static ViewPager pager(ViewPagerOnlineAcivity activity) {
        // The pager is reached as the placeholder's first child rather than through an id of its
        // own.
        return (ViewPager) ((ViewGroup) activity.findViewById(R.id.your_placeholder)).getChildAt(0);
    }

    @Test
    public void ideaCategoryShowsItsImagesAndStoresEachUrlOnceUnderItsTitle() throws Exception {
        GridViewAcivity grid = openFirstIdeaCategory();
        List<UrlDetails> stored = tableRows(UrlDetails.class);
        // Three images give three rows, and each row is typed with the category title.
        assertEquals(3, stored.size());
        for (UrlDetails details : stored) {
            assertEquals("Bottle Art", details.type);
        }
        // Opening the same grid again must leave the count at three, so URLs already stored are
        // not added again.
        openGrid(grid.getIntent());
        assertEquals(3, tableRows(UrlDetails.class).size());
    }

    @Test
    public void tappingACellOpensThePagerAtThatImage() {
        GridViewAcivity grid = openFirstIdeaCategory();
        // Tapping index 2, the third cell, should pass key1 as the string 2 and open the pager at
        // that page.
        tap(grid.findViewById(R.id.list), 2);
        ViewPagerOnlineAcivity pager = follow(grid, ViewPagerOnlineAcivity.class);
        assertEquals("2", pager.getIntent().getStringExtra("key1"));
        assertEquals(3, pager(pager).getAdapter().getCount());
        assertEquals(2, pager(pager).getCurrentItem());
        // The toolbar title is the category title carried over from the grid.
        assertEquals("Bottle Art", ((Toolbar) pager.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void offlineShowsTheCategoriesSeenBeforeAndTheirStoredImages() throws Exception {
        openFirstIdeaCategory();
        // Stored URLs are captured in table order, and the data extra below must list them in that
        // same order.
        List<String> urls = new ArrayList<>();
        for (UrlDetails details : tableRows(UrlDetails.class)) {
            urls.add(details.imageurl);
        }
        // Both the device network and the server are off, so whatever is shown must come from the
        // database and the image caches.
        network(false);
        ContentServer.stop();
        try {
            OfflineActivity offline = start(OfflineActivity.class, new Intent());
            RecyclerView categories = offline.findViewById(R.id.recyclerView);
            // One category row, since only Bottle Art was visited.
            waitUntil(() -> categories.getChildCount() == 1);
            tap(categories, 0);
            OfflineGridviewActivity stored = follow(offline, OfflineGridviewActivity.class);
            assertEquals("Bottle Art", stored.getIntent().getStringExtra("title"));
            RecyclerView cells = stored.findViewById(R.id.recyclerView);
            waitUntil(() -> cells.getChildCount() == 3 && shown(cells));
            tap(cells, 1);
            Intent next = shadowOf(stored).getNextStartedActivity();
            assertEquals("1", next.getStringExtra("key1"));
            assertEquals(urls, next.getStringArrayListExtra("data"));
            // The fragment manager builds the grid's view again, as on return from the back stack.
            Fragment grid = stored.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
            // commitNow runs each transaction at once, so the grid's view is destroyed and created
            // again before the count is read.
            stored.getSupportFragmentManager().beginTransaction().detach(grid).commitNow();
            stored.getSupportFragmentManager().beginTransaction().attach(grid).commitNow();
            // A fresh lookup finds the new RecyclerView; three items rather than six show that the
            // rebuilt grid does not add the stored URLs a second time.
            assertEquals(3, ((RecyclerView) stored.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            ContentServer.start();
        }
    }

    @Test
    public void freshInstallOfflineAsksForAFirstConnection() {
        start(OfflineActivity.class, new Intent());
        // Nothing has been visited in this test, so opening offline mode shows this toast.
        assertEquals("Need 1st time internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineReturnsHomeOnlyWithANetwork() {
        OfflineActivity offline = start(OfflineActivity.class, new Intent());
        network(false);
        // With the network off, the Online button only shows a toast and starts nothing.
        offline.findViewById(R.id.online).performClick();
        assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
        network(true);
        offline.findViewById(R.id.online).performClick();
        // With the network on, it starts Main2Activity and finishes the offline screen.
        assertEquals(Main2Activity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        OfflineActivity offline = start(OfflineActivity.class, new Intent());
        // The first back press only warns and keeps the activity open; the second finishes it.
        offline.onBackPressed();
        assertEquals("Press Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }
}
