/*
 * Offline landing screen: a themed toolbar with a navigation drawer, a button that returns to
 * Main2Activity once a network is present, and an OfflineCateFragment opened on "Ideas". Back
 * presses close the drawer first. With the drawer closed, a second press within two seconds of the
 * first finishes the activity. Drawer items open WebprivcyActivity with a "tital" extra, open the
 * favourites grid, or finish. getcolor maps the same stored theme index that onCreate uses for the
 * style to a color resource, and that color tints the button on older platforms.
 */
package com.quavoto.artandcraft.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavoto.artandcraft.Fragment.OfflineCateFragment;
import com.quavoto.artandcraft.R;
import com.google.android.material.navigation.NavigationView;

public class OfflineActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so the manager and transaction set in the latest onCreate are shared by every
     * instance of this class.
     */
    public static FragmentManager mFragmentManager;
    public static FragmentTransaction mFragmentTransaction;
    /**
     * Double-press state: 0 means no recent back press, 1 means one press happened less than two
     * seconds ago.
     */
    int exit;
    public String appTheme;
    public String themePrefsName = "CurrDateFormat";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Default "12" selects Grey. Unknown values leave the declared theme, because no branch
        // calls setTheme.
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
        // The theme is applied above, before super.onCreate and setContentView, so the inflated
        // layout uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer indicator on the toolbar's navigation button. syncState
        // matches the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        Button online= findViewById(R.id.online);
        // Below API 22, the roundconner drawable is tinted in code through Main2Activity.setTint.
        // getcolor returns a resource id, and ContextCompat.getColor turns it into the ARGB value.
        // From API 22 onward, roundconner1 is used as is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            Drawable redBtnDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.roundconner, null);
            redBtnDrawable  = Main2Activity.setTint(redBtnDrawable , ContextCompat.getColor(this, getcolor()));
            Log.d("yachex","");
            online.setBackground(redBtnDrawable);
            online.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            online.setTextColor(getResources().getColor(R.color.white));
            online.setBackgroundResource(R.drawable.roundconner1);
        }

        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network, so the null
                // check comes first. isConnectedOrConnecting also accepts a network that is still
                // coming up.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if (isConnected) {
                    Intent gotoIntent = new Intent(OfflineActivity.this, Main2Activity.class);
                    startActivity(gotoIntent);
                    // Finishing here removes the offline screen from the back stack, so back from
                    // Main2Activity does not return to it.
                    finish();
                }
                else {
                    Toast.makeText(OfflineActivity.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                }
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment is created with "Ideas" and "1", and the toolbar title is set to the same
        // "Ideas" text before the commit.
        mFragmentTransaction.replace(R.id.container, OfflineCateFragment.newInstance("Ideas", "1"));
        toolbar.setTitle("Ideas");
        mFragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the drawer is open, back only closes it and leaves the exit counter untouched.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Example: a press at 0 s sets exit to 1 and shows the toast. A press at 1.5 s
            // finishes the activity. A press at 2.5 s finds exit already reset to 0 and starts
            // over. The Handler is made on the main thread, so the reset runs on the same thread
            // as onBackPressed.
            if (exit == 0) {
                exit = 1;
                Toast.makeText(OfflineActivity.this, "Press Again to Exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        exit = 0;
                    }
                }, 2000);
            } else if (exit == 1) {
                finish();
            }

        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Both web entries open WebprivcyActivity and differ only in the "tital" value, "Help" or
        // "privacy policy". An id with no case falls through to closing the drawer.
        switch (item.getItemId()){
            case R.id.settings:
                Intent gotoSetting = new Intent(OfflineActivity.this, WebprivcyActivity.class);
                gotoSetting.putExtra("tital","Help");
                startActivity(gotoSetting);
                break;
            case R.id.Favourite:
                Intent intent=new Intent(OfflineActivity.this,gridViewFavActivity.class);
                startActivity(intent);
                break;
            case R.id.plocy:
                Intent gotoSetting1 = new Intent(OfflineActivity.this, WebprivcyActivity.class);
                gotoSetting1.putExtra("tital","privacy policy");
                startActivity(gotoSetting1);
                break;
            case R.id.exit:
                finish();
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");
        onBackPressed();
        return true;
    }

    /**
     * Reads the preference again on each call instead of using the appTheme field. The mapping
     * covers "0" to "14", the same indices as the style chain in onCreate. The default "12" gives
     * Grey, and any other value falls back to Blue.
     */
    int getcolor() {
        String appTheme = getApplication().getSharedPreferences(
                "CurrDateFormat", MODE_PRIVATE).getString("CheckDateFormat", "12");
        if (appTheme.equals("0")) {
            return R.color.Black;
        } else if (appTheme.equals("1")) {
            return R.color.Orange;
        } else if (appTheme.equals("2")) {
            return R.color.Golden;
        } else if (appTheme.equals("3")) {
            return R.color.LightGreen;
        } else if (appTheme.equals("4")) {
            return R.color.DarkGreen;
        } else if (appTheme.equals("5")) {
            return R.color.Red;
        } else if (appTheme.equals("6")) {
            return R.color.Blue;
        } else if (appTheme.equals("7")) {
            return R.color.Purple;
        } else if (appTheme.equals("8")) {
            return R.color.Brown;
        } else if (appTheme.equals("9")) {
            return R.color.LightBlue;
        } else if (appTheme.equals("10")) {
            return R.color.Magenta;
        } else if (appTheme.equals("11")) {
            return R.color.RedOrange;
        } else if (appTheme.equals("12")) {
            return R.color.Grey;
        } else if (appTheme.equals("13")) {
            return R.color.Silver;
        } else if (appTheme.equals("14")) {
            return R.color.LightRed;
        }
        else {
            return R.color.Blue;
        }
    }
}
