/*
 * Shows a grid from offline content: it applies the stored theme, inflates the same
 * activity_grid_view_acivity layout as the online grid screen, and puts an OfflineFragment into
 * the placeholder. Only the intent's title extra is used. It becomes the toolbar title and the
 * fragment's second argument, while the first and third arguments are empty strings. Up navigation
 * is routed through back.
 */
package com.quavoto.artandcraft.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.quavoto.artandcraft.Fragment.OfflineFragment;
import com.quavoto.artandcraft.R;

public class OfflineGridviewActivity extends AppCompatActivity {
    public String appTheme;
    public String themePrefsName = "CurrDateFormat";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Default "12" gives Grey. A value outside "0" to "14" sets no style, so the declared
        // theme applies.
        appTheme = getApplication().getSharedPreferences(themePrefsName, MODE_PRIVATE).getString("CheckDateFormat", "12");
        if (appTheme.equals("0")) {
            setTheme(R.style.Black);
        } else if (appTheme.equals("1")) {
            setTheme(R.style.Orange);
        } else if (appTheme.equals("2")) {
            setTheme(R.style.Golden);
        } else if (appTheme.equals("3")) {
            setTheme(R.style.LightGreen);
        } else if (appTheme.equals("4")) {
            setTheme(R.style.DarkGreen);
        } else if (appTheme.equals("5")) {
            setTheme(R.style.Red);
        } else if (appTheme.equals("6")) {
            setTheme(R.style.Blue);
        } else if (appTheme.equals("7")) {
            setTheme(R.style.Purple);
        } else if (appTheme.equals("8")) {
            setTheme(R.style.Brown);
        } else if (appTheme.equals("9")) {
            setTheme(R.style.LightBlue);
        } else if (appTheme.equals("10")) {
            setTheme(R.style.Magenta);
        } else if (appTheme.equals("11")) {
            setTheme(R.style.RedOrange);
        } else if (appTheme.equals("12")) {
            setTheme(R.style.Grey);
        } else if (appTheme.equals("13")) {
            setTheme(R.style.Silver);
        } else if (appTheme.equals("14")) {
            setTheme(R.style.LightRed);
        }
        // The setTheme call above must come before super.onCreate and setContentView for the
        // layout to inflate with the chosen style.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_acivity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Status bar coloring needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for
        // the color to be painted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SelectedCategoryViewPagerActivity.getThemePrimaryDarkColor(this));

        }

        Intent intent = getIntent();

        // A missing "title" extra gives null, which leaves the toolbar untitled and reaches the
        // fragment as null.
        String title = intent.getStringExtra("title");
        toolbar.setTitle(title);
        Log.d("check4512", "" + title);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.your_placeholder,
                OfflineFragment.newInstance("" , title,""));
        fragmentTransaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");

        onBackPressed();
        return true;
    }
}
