/*
 * Builds a three-tab home screen. It applies the stored theme before the layout is inflated, then
 * initialises the shared image loader that later screens display through. A pager adapter creates
 * the step-by-step, ideas and video fragments, and the tab strip takes their titles from TITLES.
 * The static helpers are shared with the app's other screens: applyTheme reads the theme index
 * from preferences and colours the status bar, and setTint returns a tinted drawable with its own
 * mutable state.
 */
package com.quavoto.artandcraft.Activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.artandcraft.Fragment.OneFragment;
import com.quavoto.artandcraft.Fragment.ThreeFragment;
import com.quavoto.artandcraft.Fragment.VideoFragment;
import com.quavoto.artandcraft.R;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The launcher: the online home with a tab each for step-by-step categories, the idea collection
 * and the videos.
 */
public class Main2Activity extends AppCompatActivity {
    /** The themes by stored index, "0" to "14", numbered as in the other screens' chains. */
    private static final int[] THEMES = {R.style.Black, R.style.Orange, R.style.Golden, R.style.LightGreen,
            R.style.DarkGreen, R.style.Red, R.style.Blue, R.style.Purple, R.style.Brown, R.style.LightBlue,
            R.style.Magenta, R.style.RedOrange, R.style.Grey, R.style.Silver, R.style.LightRed};
    /**
     * Page titles in tab order. Their count sets the page count and each title is passed to its
     * fragment, so a new entry needs a matching branch in getItem.
     */
    private static final String[] TITLES = {"Step by Step", "Ideas", "Videos"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Every screen after this one shows its images through the shared loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewPager viewPager = findViewById(R.id.pager);
        // This adapter's behaviour delivers setUserVisibleHint, which the three fragments load by.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 pick their fragments explicitly; every other position, which
                // here can only be 2, gets the video tab.
                if (position == 0) {
                    return OneFragment.newInstance(TITLES[0]);
                } else if (position == 1) {
                    return ThreeFragment.newInstance(TITLES[1]);
                }
                return VideoFragment.newInstance(TITLES[2]);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The tabs take their count and labels from the adapter's getCount and getPageTitle, so
        // the adapter has to be set before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Applies the stored theme index (default "12", Grey) and its status bar colour; it must run
     * before super.onCreate. Values outside "0" to "14" keep the manifest theme.
     */
    public static void applyTheme(Activity activity) {
        // The preference file and key names are used as they stand. The value is a decimal string,
        // so index 3 is stored as "3".
        String appTheme = activity.getApplication().getSharedPreferences("CurrDateFormat", MODE_PRIVATE)
                .getString("CheckDateFormat", "12");
        // Compares the stored text against each index's text form. For the default "12", only i =
        // 12 matches and the Grey style is set; a value such as "15" or "abc" matches nothing and
        // no theme is set.
        for (int i = 0; i < THEMES.length; i++) {
            if (appTheme.equals("" + i)) {
                activity.setTheme(THEMES[i]);
            }
        }
        // setStatusBarColor exists from API 21 on. The colour comes from
        // SelectedCategoryViewPagerActivity.getThemePrimaryDarkColor, called after the theme has
        // been set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(SelectedCategoryViewPagerActivity.getThemePrimaryDarkColor(activity));
        }
    }

    /** Returns the drawable tinted with the given colour. */
    public static Drawable setTint(Drawable drawable, int color) {
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables that share the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
