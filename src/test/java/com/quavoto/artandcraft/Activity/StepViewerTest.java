/*
 * Tests SelectedCategoryViewPagerActivity, the step viewer. It covers one tab and page per step,
 * the no-network panel with retry and offline buttons, the no-content text for an empty answer,
 * and saving the current image to external storage, where a second save reuses the DesignDetails
 * row. It also checks the toast when storage is denied and sharing through a chooser with a
 * MediaStore URI. openToSave is also used by DrawerTest to produce a saved image.
 */
package com.quavoto.artandcraft.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.Fragment.OneFragment;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.data.DesignDetails;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class StepViewerTest extends AppTest {
    /**
     * The Paper Flower category path, exactly as the home list passes it in urlParameter.
     */
    static final String PAPER_FLOWER = "DiyNew/DIYapp/DIY art and craft/step by step individual/data/Paper Flower";

    /** Opens the viewer on a category after the launcher, which sets up the image loader. */
    static SelectedCategoryViewPagerActivity open(String category) {
        start(Main2Activity.class, new Intent());
        SelectedCategoryViewPagerActivity viewer = start(SelectedCategoryViewPagerActivity.class,
                new Intent().putExtra("urlParameter", category));
        // Waits for whichever outcome comes first: tabs from a good load, the nointernet1 text for
        // an empty answer, or the nointernet panel for a failed one.
        waitUntil(() -> viewer.tabLayout.getTabCount() > 0 || viewer.findViewById(R.id.nointernet1).isShown()
                || viewer.findViewById(R.id.nointernet).isShown());
        return viewer;
    }

    /**
     * Opens a category with storage allowed, as the user grants it, once the current page's image
     * is shown and so in the image loader's disc cache.
     */
    static SelectedCategoryViewPagerActivity openToSave() {
        // Permission is granted on the application's shadow before the viewer starts, so the save
        // finds storage allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectedCategoryViewPagerActivity viewer = open(PAPER_FLOWER);
        waitUntil(() -> {
            // Page views are the pager's children and each page is an ImageView; a BitmapDrawable
            // means its image finished loading.
            View page = viewer.viewPager.getChildAt(viewer.viewPager.getCurrentItem());
            return page != null && ((ImageView) page).getDrawable() instanceof BitmapDrawable;
        });
        return viewer;
    }

    @Test
    public void tappingACategoryOpensOneTabAndPagePerStepKeptInStep() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        ListView list = page(home, OneFragment.class).findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() == 2);
        // performItemClick fires the list's item click listener for position 1, as a tap on the
        // second row would.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PAPER_FLOWER, next.getStringExtra("urlParameter"));
        SelectedCategoryViewPagerActivity viewer = open(next.getStringExtra("urlParameter"));
        TabLayout tabs = viewer.tabLayout;
        assertEquals(3, tabs.getTabCount());
        // Tab labels are matched exactly, spelling included.
        assertEquals("Setp 1", tabs.getTabAt(0).getText());
        assertEquals("Setp 3", tabs.getTabAt(2).getText());
        ViewPager pager = viewer.viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        tabs.getTabAt(2).select();
        // Selecting a tab moves the pager, and the next check shows that moving the pager selects
        // the matching tab.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void noNetworkShowsThePanelWhoseRetryLoadsOnceBackAndWhoseOfflineOpensOfflineMode() {
        network(false);
        SelectedCategoryViewPagerActivity viewer = open(PAPER_FLOWER);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.nointernet).getVisibility());
        // While the panel shows, the pager is GONE rather than just hidden.
        assertEquals(View.GONE, viewer.viewPager.getVisibility());
        network(true);
        // Tapping btn after the network returns must reload the three steps and hide the panel.
        viewer.findViewById(R.id.btn).performClick();
        waitUntil(() -> viewer.tabLayout.getTabCount() == 3);
        assertEquals(View.GONE, viewer.findViewById(R.id.nointernet).getVisibility());
        viewer.findViewById(R.id.offline).performClick();
        assertEquals(OfflineActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAnswerShowsTheNoContentText() {
        // A category with no content gives an empty answer rather than a failure, so nointernet1
        // shows and the tabs stay GONE.
        SelectedCategoryViewPagerActivity viewer = open("DiyNew/no such category");
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.nointernet1).getVisibility());
        assertEquals(View.GONE, viewer.tabLayout.getVisibility());
    }

    @Test
    public void saveWritesTheImageUnderTheAppFolderAndASecondSaveReusesItsRow() throws Exception {
        SelectedCategoryViewPagerActivity viewer = openToSave();
        viewer.findViewById(R.id.dwonload).performClick();
        String saved = ShadowToast.getTextOfLatestToast();
        // The saved file must sit directly in the public Art and Craft directory, and the toast
        // text is its absolute path.
        assertEquals(Environment.getExternalStoragePublicDirectory("Art and Craft").getAbsolutePath(),
                new File(saved).getParent());
        assertTrue(new File(saved).length() > 0);
        List<DesignDetails> rows = tableRows(DesignDetails.class);
        assertEquals(1, rows.size());
        // The row keeps the current page's web URL, the first entry of arrayList, together with
        // the saved path.
        assertEquals(viewer.arrayList.get(0), rows.get(0).imageurl);
        assertEquals(saved, rows.get(0).imageaddress);

        viewer.findViewById(R.id.dwonload).performClick();
        // A second save shows the same path and leaves a single row, so the existing row for that
        // URL is reused.
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        assertEquals(1, tableRows(DesignDetails.class).size());
    }

    @Test
    public void saveWithoutStoragePermissionSaysTheImageIsNotLoaded() throws Exception {
        // Storage is denied before the viewer opens, and the save is tapped without waiting for
        // the image.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectedCategoryViewPagerActivity viewer = open(PAPER_FLOWER);
        viewer.findViewById(R.id.dwonload).performClick();
        assertEquals("image not loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheShareImageChooserWithTheImageInMediaStore() throws Exception {
        SelectedCategoryViewPagerActivity viewer = openToSave();
        viewer.findViewById(R.id.share).performClick();
        // The next started activity is the chooser, whose EXTRA_INTENT holds the actual share
        // intent.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        // The stream must be a MediaStore images content URI rather than a file path.
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // Sharing alone also leaves exactly one DesignDetails row, so sharing records the image as
        // a save does.
        assertEquals(1, tableRows(DesignDetails.class).size());
    }
}
