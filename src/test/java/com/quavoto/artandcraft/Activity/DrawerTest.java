/*
 * Checks the navigation drawer entries of OfflineActivity. The help and privacy pages load bundled
 * HTML assets with the network off, the favourites screen lists an image the step viewer saved and
 * opens it in the pager, and exit finishes the activity. Each choice is made by calling
 * onNavigationItemSelected directly with the menu item rather than by opening the drawer.
 */
package com.quavoto.artandcraft.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Collections;

public class DrawerTest extends AppTest {
    static OfflineActivity pick(int item) {
        OfflineActivity offline = start(OfflineActivity.class, new Intent());
        // The item is taken from the NavigationView's own menu, so the handler receives the same
        // MenuItem the drawer would pass.
        offline.onNavigationItemSelected(((NavigationView) offline.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return offline;
    }

    static void assertPage(int item, String title, String asset) throws Exception {
        WebprivcyActivity page = follow(pick(item), WebprivcyActivity.class);
        assertEquals(title, ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        // The page's WebView is reached as the first child of the placeholder container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.your_placeholder)).getChildAt(0);
        // The URL must point into the APK assets, which is why the page loads with the network
        // off.
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            // A first byte above zero shows the asset exists and is not empty; read returns -1 on
            // an empty file.
            assertTrue(in.read() > 0);
        }
    }

    @Test
    public void helpAndPrivacyPolicyOpenTheirPagesWithoutANetwork() throws Exception {
        network(false);
        assertPage(R.id.settings, "Help", "help.html");
        assertPage(R.id.plocy, "privacy policy", "privacy.html");
    }

    @Test
    public void favouriteShowsTheImagesSavedFromTheStepViewerAndOpensThem() {
        StepViewerTest.openToSave().findViewById(R.id.dwonload).performClick();
        String saved = ShadowToast.getTextOfLatestToast();
        gridViewFavActivity favourites = follow(pick(R.id.Favourite), gridViewFavActivity.class);
        RecyclerView cells = (RecyclerView) ((ViewGroup) favourites.findViewById(R.id.your_placeholder)).getChildAt(0);
        // Exactly one cell is expected, matching the single save above.
        waitUntil(() -> cells.getChildCount() == 1);
        tap(cells, 0);
        Intent next = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ViewPagerOnlineAcivity.class.getName(), next.getComponent().getClassName());
        // The pager receives the local file URL rather than the web URL, and key1 carries the
        // tapped position as the string 0.
        assertEquals(Collections.singletonList("file://" + saved), next.getStringArrayListExtra("data"));
        assertEquals("0", next.getStringExtra("key1"));
    }

    @Test
    public void exitClosesTheOfflineScreen() {
        // isFinishing is already true right after the call, so the exit item finishes the activity
        // at once.
        assertTrue(pick(R.id.exit).isFinishing());
    }
}
