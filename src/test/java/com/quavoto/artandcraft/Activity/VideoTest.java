/*
 * Walks the video section as a user would: video tab, category, video list, row, player and play
 * button, each hop checked through the intent the previous activity started and launched with
 * follow(). openOrigami() is the shared path for the first two tests and returns only once the
 * category list and the video list each hold two rows, so callers read rows without waiting. The
 * last two tests open the list directly by its urlParameter and title extras.
 */
package com.quavoto.artandcraft.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.BuildConfig;
import com.quavoto.artandcraft.Fragment.VideoFragment;
import com.quavoto.artandcraft.R;
import com.flipkart.youtubeview.activity.YouTubeActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VideoTest extends AppTest {
    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if parent has no view with that id.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first video category, tapped on the home screen's video tab: its list once loaded. */
    static VadioListAcitvity openOrigami() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ListView categories = page(home, VideoFragment.class).findViewById(R.id.list);
        // Rows appear only after loading, so getChildAt(0) below needs this wait; any count other
        // than two times out after 15 seconds.
        waitUntil(() -> categories.getChildCount() == 2);
        // Runs the list's item click listener, whose started intent follow() then checks and
        // launches.
        categories.performItemClick(categories.getChildAt(0), 0, categories.getItemIdAtPosition(0));
        VadioListAcitvity videos = follow(home, VadioListAcitvity.class);
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        return videos;
    }

    @Test
    public void videoCategoryListsTheVideosOfItsLinkFileUnderABanner() {
        VadioListAcitvity videos = openOrigami();
        assertEquals("Origami", ((Toolbar) videos.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        assertEquals("Paper Crane Step by Step", text(list.getChildAt(0), R.id.name));
        assertEquals("Paper Corner", text(list.getChildAt(0), R.id.channel));
        assertEquals("Floating Paper Boat", text(list.getChildAt(1), R.id.name));
        // Relies on Adcheck.paid being false, which AdcheckTest restores in its finally block.
        assertTrue(((ViewGroup) videos.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void tappingAVideoShowsItsDetailsAndPlayStartsThePlayer() {
        VadioListAcitvity videos = openOrigami();
        // A real down-and-up touch at the row's centre, so a click handler set anywhere on the row
        // receives it.
        tap(videos.findViewById(R.id.recyclerView), 0);
        PlayerActivity player = follow(videos, PlayerActivity.class);
        assertEquals("Paper Crane Step by Step", text(player.getWindow().getDecorView(), R.id.titleVideo));
        assertEquals("Fold a paper crane from one square sheet.", text(player.getWindow().getDecorView(), R.id.descriptionVideo));
        assertEquals("Paper Corner", text(player.getWindow().getDecorView(), R.id.channelName));
        assertTrue(((ViewGroup) player.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        player.findViewById(R.id.playButton).performClick();
        // getNextStartedActivity pops the intent without launching it, so YouTubeActivity is never
        // created here and the extras are read from the intent itself.
        Intent play = shadowOf(player).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(BuildConfig.apikey, play.getStringExtra("apiKey"));
        assertEquals("vid-crane", play.getStringExtra("videoId"));
    }

    @Test
    public void categoryWithoutALinkFileShowsTooSlowWithRetryAndOffline() {
        start(Main2Activity.class, new Intent());
        VadioListAcitvity videos = start(VadioListAcitvity.class, new Intent()
                .putExtra("urlParameter", "DiyNew/DIYapp/DIY art and craft/youtube link/No Such Category")
                .putExtra("title", "No Such Category"));
        View message = videos.findViewById(R.id.nointernet);
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        // Compared exactly, trailing space included.
        assertEquals("Too Slow Internet Connectivity ", ((TextView) message).getText().toString());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.retry).getVisibility());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.offline).getVisibility());
    }

    @Test
    public void videoListCutShortByLeavingTheAppLoadsOnReturn() {
        start(Main2Activity.class, new Intent());
        ActivityController<VadioListAcitvity> controller = Robolectric.buildActivity(VadioListAcitvity.class, new Intent()
                .putExtra("urlParameter", "DiyNew/DIYapp/DIY art and craft/youtube link/Origami")
                .putExtra("title", "Origami")).setup();
        // Runs right after setup with no looper idling in between, so the load begun on the first
        // resume has not been delivered when the activity stops; the wait then requires the list
        // to fill after the return.
        controller.pause().stop().restart().resume();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
    }
}
