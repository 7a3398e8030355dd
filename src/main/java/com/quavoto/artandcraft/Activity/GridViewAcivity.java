/*
 * Hosts one grid listing under a themed toolbar and passes the launching intent's values through
 * to a GridViewFragment. The stored theme index is read from shared preferences and applied before
 * the superclass builds the view. The status bar then takes the theme's dark primary color. The
 * urlParameter, title and check extras are handed to GridViewFragment.newInstance, and the
 * fragment fills the placeholder. The toolbar up arrow goes through the same path as the system
 * back button.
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

import com.quavoto.artandcraft.Fragment.GridViewFragment;
import com.quavoto.artandcraft.R;

public class GridViewAcivity extends AppCompatActivity {
    public String appTheme;
    /**
     * Name of the shared-preferences file that holds the theme index under the key
     * "CheckDateFormat".
     */
    public String themePrefsName = "CurrDateFormat";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // With nothing stored, the default "12" selects Grey. A value outside "0" to "14" matches
        // no branch, so no setTheme call runs and the theme declared for the activity stays in
        // effect.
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
        // setTheme has to run before super.onCreate and setContentView so that the views inflated
        // from the layout resolve the chosen style's attributes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_acivity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar above, so these
        // calls have to follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar so the color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SelectedCategoryViewPagerActivity.getThemePrimaryDarkColor(this));

        }
        Intent intent = getIntent();

        String urlParameter = intent.getStringExtra("urlParameter");

        String title = intent.getStringExtra("title");
        toolbar.setTitle(title);

        String check = intent.getStringExtra("check");

        Log.d("check4512", "" + title);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.your_placeholder,
                GridViewFragment.newInstance("" + urlParameter, title ,check));
        fragmentTransaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");

        onBackPressed();
        return true;
    }
}
