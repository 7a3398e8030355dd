package com.quavoto.artandcraft.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.Fragment.OneFragment;
import com.quavoto.artandcraft.Fragment.ThreeFragment;
import com.quavoto.artandcraft.Fragment.VideoFragment;
import com.quavoto.artandcraft.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

public class HomeTest extends AppTest {
    static String name(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void homeOpensThemedWithThreeTabsAndListsStepCategoriesWithIcons() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CurrDateFormat", 0).edit()
                .putString("CheckDateFormat", "5").commit();
        Main2Activity home = start(Main2Activity.class, new Intent());
        assertEquals(home.getColor(R.color.Red), home.getWindow().getStatusBarColor());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Step by Step", tabs.getTabAt(0).getText());
        assertEquals("Ideas", tabs.getTabAt(1).getText());
        assertEquals("Videos", tabs.getTabAt(2).getText());
        ListView list = page(home, OneFragment.class).findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Clay Pot", name(list.getChildAt(0)));
        assertEquals("Paper Flower", name(list.getChildAt(1)));
        ImageView icon = list.getChildAt(1).findViewById(R.id.icon);
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void ideaAndVideoTabsListTheirCategories() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView ideas = page(home, ThreeFragment.class).findViewById(R.id.list);
        ListView videos = page(home, VideoFragment.class).findViewById(R.id.list);
        waitUntil(() -> ideas.getChildCount() == 2 && videos.getChildCount() == 2);
        assertEquals("Bottle Art", name(ideas.getChildAt(0)));
        assertEquals("Wall Hanging", name(ideas.getChildAt(1)));
        assertEquals("Origami", name(videos.getChildAt(0)));
        assertEquals("Painting", name(videos.getChildAt(1)));
    }

    @Test
    public void failedLoadOffersRetryAndOfflineAndRetryLoadsOnceTheServerIsBack() throws Exception {
        ContentServer.stop();
        try {
            Main2Activity home = start(Main2Activity.class, new Intent());
            View page = page(home, OneFragment.class);
            TextView message = page.findViewById(R.id.nointernet);
            waitUntil(() -> message.getVisibility() == View.VISIBLE);
            assertEquals("Too Slow Internet Connectivity ", message.getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.offline).getVisibility());
            ContentServer.start();
            page.findViewById(R.id.retry).performClick();
            ListView list = page.findViewById(R.id.list);
            waitUntil(() -> list.getChildCount() == 2);
            assertTrue(message.getVisibility() != View.VISIBLE);
        } finally {
            ContentServer.start();
        }
    }
}
