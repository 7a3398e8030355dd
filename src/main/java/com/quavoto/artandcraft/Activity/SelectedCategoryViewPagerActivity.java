/*
 * Fetches the image list for one category from a web service in the background and shows each
 * image as a swipeable page with its own numbered tab. The share and save buttons act on the page
 * in view. Each image is first copied into a public folder, and its path is recorded in a
 * DesignDetails table keyed by URL. Later taps reuse that file, and the image is fetched again
 * when the file cannot be decoded. When an interstitial ad is loaded, the tap shows the ad
 * instead, and the same steps run from that ad's close listener. Without a network connection the
 * screen shows a panel with retry and offline buttons in place of the pager.
 */
package com.quavoto.artandcraft.Activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.artandcraft.Adapter.ADopterViewPagerOnline1;
import com.quavoto.artandcraft.BuildConfig;
import com.quavoto.artandcraft.Check.Adcheck;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.data.DatabaseHelper;
import com.quavoto.artandcraft.data.DesignDetails;
import com.quavoto.artandcraft.json.ServiceHandler;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * These fields are shared by onCreate's click handlers, the two ad listeners and GetImages. All of
 * them run on the main thread except GetImages.doInBackground, which reads parameter and appends
 * to arrayList.
 */
public class SelectedCategoryViewPagerActivity extends AppCompatActivity {

    public ViewPager viewPager;


    public TabLayout tabLayout;
    /**
     * Holds the image paths from the service in response order. Entry i is page i and tab "Setp
     * i+1", and every share and save run picks the entry at viewPager.getCurrentItem(). Entries
     * must therefore stay in step with the adapter built from this list.
     */
    public ArrayList<String> arrayList = new ArrayList<String>();
    LinearLayout nonetlayout;
    TextView noContentText;
    Button retry;
    Button offline;
    ImageView nointernetimage;
    public  ProgressBar progressBar;
    /**
     * Created lazily by getHelper and released in onDestroy; null means no OrmLite helper is
     * currently held.
     */
    private DatabaseHelper databaseHelper = null;
    /**
     * Filled in onCreate from the launching intent's urlParameter extra and sent to the service as
     * fname. It is null when the extra is absent.
     */
    public String parameter="";
    /**
     * Loaded in onCreate only for unpaid users. The share button shows this ad, and its onAdClosed
     * then runs the share steps.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Shown by the save button; its onAdClosed then runs the save steps, or shows the ad again if
     * it still reports loaded.
     */
    InterstitialAd shareinterstitialAd;
    Button share;
    Button save;
    /**
     * Reassigned by every share or save run before it queries.
     */
    private Dao<DesignDetails, Integer> designDao;

    /**
     * Rows whose image url matches the current page, from the latest query; a non-empty list means
     * a copy of that image was recorded before.
     */
    private List<DesignDetails> designList;
    public String themePrefsName = "CurrDateFormat";
    public String appTheme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads a theme code "0" to "14" from prefs key CheckDateFormat, defaulting to "12"
        // (Grey). setTheme has to run before super.onCreate and setContentView so the inflated
        // views, and the colorPrimaryDark read later for the status bar, use the chosen style. A
        // code outside the list keeps the theme declared for the activity.
        appTheme = getApplication().getSharedPreferences(themePrefsName, MODE_PRIVATE).getString("CheckDateFormat","12");
        if(appTheme.equals("0"))
        {
            setTheme(R.style.Black);
        }
        else if(appTheme.equals("1"))
        {
            setTheme(R.style.Orange);
        }
        else if(appTheme.equals("2"))
        {
            setTheme(R.style.Golden);
        }
        else if(appTheme.equals("3"))
        {
            setTheme(R.style.LightGreen);
        }
        else if(appTheme.equals("4"))
        {
            setTheme(R.style.DarkGreen);
        }
        else if(appTheme.equals("5"))
        {
            setTheme(R.style.Red);
        }
        else if(appTheme.equals("6"))
        {
            setTheme(R.style.Blue);
        }
        else if(appTheme.equals("7"))
        {
            setTheme(R.style.Purple);
        }
        else if(appTheme.equals("8"))
        {
            setTheme(R.style.Brown);
        }
        else if(appTheme.equals("9"))
        {
            setTheme(R.style.LightBlue);
        }
        else if(appTheme.equals("10"))
        {
            setTheme(R.style.Magenta);
        }
        else if(appTheme.equals("11"))
        {
            setTheme(R.style.RedOrange);
        }
        else if(appTheme.equals("12"))
        {
            setTheme(R.style.Grey);
        }
        else if(appTheme.equals("13"))
        {
            setTheme(R.style.Silver);
        }
        else if(appTheme.equals("14"))
        {
            setTheme(R.style.LightRed);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_category_view_pager);

        // Both ads are created for every user but loaded below only for unpaid ones. An ad that
        // was never loaded reports isLoaded false, so the buttons then act at once.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(BuildConfig.fav_dwonload_interstitial);
        shareinterstitialAd = new InterstitialAd(this);
        shareinterstitialAd.setAdUnitId(BuildConfig.fav_share_interstitial);
        Bundle extras = new Bundle();
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Under non-personalized consent each request carries the AdMob network extra npa=1; any
        // other consent status sends plain requests. Each ad gets a request of its own.
        if(!Adcheck.isPaidadcheck()) {
            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon","Nop");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mInterstitialAd.loadAd(adRequest);
                AdRequest adRequest1 = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                shareinterstitialAd.loadAd(adRequest1);
            } else {
                Log.d("eucon","Pp");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
                AdRequest adRequest1 = new AdRequest.Builder()
                        .build();
                shareinterstitialAd.loadAd(adRequest1);
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shows the up arrow, which onSupportNavigateUp turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Setp By Step");
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        share=findViewById(R.id.share);
        save=findViewById(R.id.dwonload);
        // Must be read before GetImages runs, since doInBackground sends it with the request.
        parameter= getIntent().getStringExtra("urlParameter");

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        nonetlayout=findViewById(R.id.nointernet);
        // The offline panel and the empty-result text start hidden; the network check below or
        // GetImages decides which of them appears.
        nonetlayout.setVisibility(LinearLayout.GONE);
        retry=findViewById(R.id.btn);
        offline=findViewById(R.id.offline);
        nointernetimage=findViewById(R.id.image);
        noContentText=findViewById(R.id.nointernet1);
        noContentText.setVisibility(View.GONE);
        // Below API 22 the rounded background is tinted in code with the theme's color from
        // getcolor, and the single drawable d is set on both buttons. From API 22 the roundconner1
        // resource is used as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            final Drawable d = Main2Activity.setTint(ResourcesCompat.getDrawable(getResources(), R.drawable.roundconner, null), ContextCompat.getColor(this,getcolor()));
            Log.d("yachex","");
            offline.setBackground(d);
            offline.setTextColor(getResources().getColor(R.color.white));
            retry.setTextColor(getResources().getColor(R.color.white));
            retry.setBackground(d);
        }
        else {
            offline.setTextColor(getResources().getColor(R.color.white));
            retry.setTextColor(getResources().getColor(R.color.white));
            offline.setBackgroundResource(R.drawable.roundconner1);
            retry.setBackgroundResource(R.drawable.roundconner1);

        }

        // The flag lets the window draw the status bar background, so the colorPrimaryDark of the
        // theme chosen above is shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getThemePrimaryDarkColor(this));
        }

        // No active network, or one that is neither connected nor connecting, counts as offline.
        // The pager, tabs and both buttons are then hidden and only the no-internet panel shows.
        // Otherwise GetImages runs on AsyncTask's default executor.
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        boolean networkAvailable = true;
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            networkAvailable = false;
        }

        if (networkAvailable) {

            new GetImages().execute();
        } else {

            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
            nonetlayout.setVisibility(LinearLayout.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }
        // Hides the panel's image and buttons behind the spinner and repeats the network check
        // from onCreate. When connected it loads as at start, here on the thread pool executor.
        // Otherwise, after 200 ms, it restores the panel, so the spinner is on screen briefly
        // before the same offline state returns.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressBar.setVisibility(View.VISIBLE);
                nointernetimage.setVisibility(View.GONE);
                offline.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);

                ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMan.getActiveNetworkInfo();
                boolean networkAvailable = true;
                if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
                    networkAvailable = false;
                }
                if (networkAvailable) {


                    // These are shown here, but GetImages.onPreExecute hides the tabs and both
                    // buttons again until the result arrives.
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    nonetlayout.setVisibility(LinearLayout.GONE);
                    share.setVisibility(View.VISIBLE);
                    save.setVisibility(View.VISIBLE);
                    new GetImages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {

                    new Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            nointernetimage.setVisibility(View.VISIBLE);
                            offline.setVisibility(View.VISIBLE);
                            retry.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
        });
        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent( SelectedCategoryViewPagerActivity.this,OfflineActivity.class);
                // NEW_TASK together with CLEAR_TASK replaces the current task, so going back from
                // OfflineActivity does not return to this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A loaded ad is shown in place of the share, and the share steps then run from
                // mInterstitialAd's onAdClosed. Otherwise they run right away.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else {

                    // Uses the URL of the page in view, found by the pager's current index.
                    String imageUrl = arrayList.get(viewPager.getCurrentItem());

                    try {
                        designDao = getHelper().getDesignDao();
                        // Rows are matched on the image url column. A query that throws leaves
                        // designList holding whatever the previous run stored.
                        designList = designDao.queryForEq("image url", imageUrl);
                        Log.d("bit",""+imageUrl);


                    } catch (Exception ex) {
                        Log.d("check45", "yes" + ex);
                    }
                    String out;
                    // A stored row gives the path of an earlier copy. With none, the image is
                    // copied now, and a row with fav false records its path so later shares and
                    // saves reuse it. For example, the first share of page 2 downloads the image
                    // and inserts a row; a second share of page 2 finds that row and skips the
                    // download.
                    if (designList.size() > 0) {
                        Log.d("bit",""+designList.size());
                        Log.d("check45", "yes1");
                        out = designList.get(0).imageaddress;
                    } else {
                        Log.d("check45", "yes2");
                        out = download(imageUrl);
                        DesignDetails favorites = new DesignDetails();
                        favorites.imageurl = imageUrl;
                        favorites.fav = false;
                        favorites.imageaddress = out;
                        try {
                            Log.d("check45", "" + out);

                            getHelper().getDesignDao().create(favorites);

                        } catch (Exception ex) {

                        }
                    }
                    try {
                        // A null decode means the recorded file is gone or was never written,
                        // since download returns its path even when nothing was copied. The image
                        // is then fetched again into a new timestamped file, and the row's image
                        // address is pointed at it. designDao here is the one assigned by the
                        // query above.
                        Bitmap bitmap = BitmapFactory.decodeFile(out);
                        if (bitmap == null) {
                            String out1 = download(imageUrl);
                            UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();
                            Log.d("check45", "yes" + out1);
                            updateBuilder.where().eq("image url", imageUrl);
                            updateBuilder.updateColumnValue("image address", out1);
                            updateBuilder.update();
                            bitmap = BitmapFactory.decodeFile(out1);

                        }
                        if (bitmap == null) {
                            Toast.makeText(SelectedCategoryViewPagerActivity.this, "image not loaded", Toast.LENGTH_LONG).show();

                        } else {
                            // Without the grant, this call starts a permission request and returns
                            // false, so nothing is shared on this tap. The user has to tap again
                            // after granting.
                            if (isStoragePermissionGranted()) {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/jpeg");
                                // The decoded bitmap is re-encoded as JPEG at quality 100 into a
                                // new MediaStore image row, and that content URI is shared rather
                                // than the file path. Every share therefore adds one more image
                                // row.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, "title");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                Uri uri = getContentResolver()
                                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                try {
                                    OutputStream outstream = getContentResolver().openOutputStream(uri);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                                    outstream.close();
                                } catch (Exception e) {
                                    System.err.println(e.toString());
                                }

                                // The text extra carries a Play Store link built from this app's
                                // package name.
                                share.putExtra(
                                        Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(Intent.createChooser(share, "Share Image"));
                            }
                        }


                    } catch (Exception e) {


                    }
                }

            }

        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A loaded ad is shown in place of the save, and the save steps then run from
                // shareinterstitialAd's onAdClosed.
                if (shareinterstitialAd.isLoaded()) {
                    shareinterstitialAd.show();

                } else {
                    // Looks up a recorded copy of the current page's image, the same way as the
                    // share steps.
                    String imageUrl = arrayList.get(viewPager.getCurrentItem());
                    try {
                        designDao = getHelper().getDesignDao();
                        designList = designDao.queryForEq("image url", imageUrl);

                    } catch (Exception ex) {

                    }
                    String out;
                    // An existing file is reused without a download or media scan; only a fresh
                    // copy is announced and recorded.
                    if (designList.size() > 0) {
                        out = designList.get(0).imageaddress;
                    } else {
                        out = download(imageUrl);
                        // From KitKat a scan request is sent for the single new file; before it, a
                        // MEDIA_MOUNTED broadcast is sent for the whole external storage root.
                        // Either way, media apps can then list the saved image.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                            Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File f = new File(out);
                            Uri contentUri = Uri.fromFile(f);
                            intent.setData(contentUri);
                            sendBroadcast(intent);
                        }

                        else {
                            sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_MOUNTED,
                                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                        DesignDetails favorites = new DesignDetails();
                        favorites.imageurl = imageUrl;
                        favorites.fav = false;
                        favorites.imageaddress = out;
                        try {

                            getHelper().getDesignDao().create(favorites);
                        } catch (Exception ex) {

                        }
                    }
                    try {
                        // When the recorded file cannot be decoded, the image is downloaded again
                        // and the new file is announced the same way. The row is then updated to
                        // the new path.
                        Bitmap bitmap = BitmapFactory.decodeFile(out);
                        if (bitmap == null) {
                            String out1 = download(imageUrl);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File f = new File(out1);
                                Uri contentUri = Uri.fromFile(f);
                                intent.setData(contentUri);
                                sendBroadcast(intent);
                            }

                            else {
                                sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                            }
                            UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();

                            updateBuilder.where().eq("image url", imageUrl);
                            updateBuilder.updateColumnValue("image address", out1);
                            updateBuilder.update();
                            // The toast shows the full path of the saved file, or that nothing was
                            // written, as without the storage permission or when the fetch fails.
                            Toast.makeText(SelectedCategoryViewPagerActivity.this, BitmapFactory.decodeFile(out1) == null ? "image not loaded" : "" + out1, Toast.LENGTH_LONG).show();

                        } else {
                            // The file decoded, so its existing path is reported as the saved
                            // location.
                            Toast.makeText(SelectedCategoryViewPagerActivity.this, "" + out, Toast.LENGTH_LONG).show();

                        }


                    } catch (Exception e) {


                    }


                }

            }

        });
        // Runs the share steps once the ad is dismissed. They read the pager's index at that
        // moment, and their query failures are not logged.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {


                // Taken after the ad closes, so it is the page in view at that time.
                String imageUrl = arrayList.get(viewPager.getCurrentItem());

                try {
                    designDao = getHelper().getDesignDao();
                    designList = designDao.queryForEq("image url", imageUrl);
                    Log.d("bit",""+imageUrl);


                } catch (Exception ex) {

                }
                String out;
                if (designList.size() > 0) {
                    Log.d("bit",""+designList.size());
                    out = designList.get(0).imageaddress;
                } else {
                    out = download(imageUrl);
                    DesignDetails favorites = new DesignDetails();
                    favorites.imageurl = imageUrl;
                    favorites.fav = false;
                    favorites.imageaddress = out;
                    try {

                        getHelper().getDesignDao().create(favorites);
                    } catch (Exception ex) {

                    }
                }
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(out);
                    if (bitmap == null) {
                        String out1 = download(imageUrl);
                        UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();

                        updateBuilder.where().eq("image url", imageUrl);
                        updateBuilder.updateColumnValue("image address", out1);
                        updateBuilder.update();
                        bitmap = BitmapFactory.decodeFile(out1);

                    }
                    // Below is the same re-encode into MediaStore and share chooser as the button
                    // path. It also needs the storage grant, and it requests the grant and stops
                    // when it is missing.
                    if (bitmap == null) {
                        Toast.makeText(SelectedCategoryViewPagerActivity.this, "image not loaded", Toast.LENGTH_LONG).show();

                    } else {
                        if (isStoragePermissionGranted()) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "title");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            Uri uri = getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            try {
                                OutputStream outstream = getContentResolver().openOutputStream(uri);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                                outstream.close();
                            } catch (Exception e) {
                                System.err.println(e.toString());
                            }

                            share.putExtra(
                                    Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(share, "Share Image"));
                        }
                    }


                } catch (Exception e) {


                }

            }
        });
        // Runs after the save ad is dismissed.
        shareinterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {


                // If the ad still reports loaded after closing, it is shown again instead of
                // saving. Otherwise the save steps run as on the button, but without the media
                // scan broadcasts for a fresh copy.
                if (shareinterstitialAd.isLoaded()) {
                    shareinterstitialAd.show();

                } else {

                    String imageUrl = arrayList.get(viewPager.getCurrentItem());
                    try {
                        designDao = getHelper().getDesignDao();
                        designList = designDao.queryForEq("image url", imageUrl);

                    } catch (Exception ex) {

                    }
                    String out;
                    if (designList.size() > 0) {
                        out = designList.get(0).imageaddress;
                    } else {
                        out = download(imageUrl);
                        DesignDetails favorites = new DesignDetails();
                        favorites.imageurl = imageUrl;
                        favorites.fav = false;
                        favorites.imageaddress = out;
                        try {

                            getHelper().getDesignDao().create(favorites);
                        } catch (Exception ex) {

                        }
                    }
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(out);
                        if (bitmap == null) {
                            String out1 = download(imageUrl);
                            UpdateBuilder<DesignDetails, Integer> updateBuilder = designDao.updateBuilder();

                            updateBuilder.where().eq("image url", imageUrl);
                            updateBuilder.updateColumnValue("image address", out1);
                            updateBuilder.update();
                            // The path shows only when the new copy decodes.
                            Toast.makeText(SelectedCategoryViewPagerActivity.this, BitmapFactory.decodeFile(out1) == null ? "image not loaded" : "" + out1, Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(SelectedCategoryViewPagerActivity.this, "" + out, Toast.LENGTH_LONG).show();

                        }


                    } catch (Exception e) {


                    }


                }

            }

        });
    }
    /**
     * Copies the image at uri into a folder named after app_name under public external storage and
     * returns the new file's absolute path. The file name is the current time in milliseconds: a
     * call at 1234567890123 ms yields <folder>/1234567890123.jpg, so every call creates a new
     * file. The path is returned even when the grant is missing or the copy fails, and then no
     * file exists there.
     */
    String download(String uri) {

        String name = getString(R.string.app_name);//the folder the image is saved in
        File direct = new File(Environment.getExternalStoragePublicDirectory(name).getAbsolutePath());

        // mkdirs also creates any missing parent folders.
        if (!direct.exists()) {
            direct.mkdirs();

        }
        // Built from the same public folder as direct, so the file lands inside the folder just
        // ensured.
        File file = new File(Environment.getExternalStoragePublicDirectory(name).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        String out = file.getAbsolutePath();
        try {
            // Without the grant no thread is started, and the returned path names a file that was
            // never written.
            if (isStoragePermissionGranted()) {
                // The copy runs on a worker thread, as Android refuses network streams on the UI
                // thread; this waits for it, because callers decode the file right after.
                Thread copy = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // A copy already in Universal Image Loader's disk cache is read from
                            // disk. Otherwise the URL is streamed through BaseImageDownloader. The
                            // stream is written straight to the target file.
                            File f1 = ImageLoader.getInstance().getDiscCache().get(uri);
                            InputStream inputStream = f1 != null && f1.exists() ? new FileInputStream(f1) : new BaseImageDownloader(getApplication()).getStream(uri, null);
                            if (inputStream != null) {
                                OutputStream outputStream = null;
                                try {
                                    outputStream = new FileOutputStream(file);
                                    IoUtils.copyStream(inputStream, outputStream, null);

                                } finally {
                                    // The nested finally closes the input stream even when closing
                                    // the output stream throws.
                                    try {
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }
                                    } finally {
                                        inputStream.close();
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                };
                copy.start();
                // join blocks the caller until the copy ends; an interrupt lands in the outer
                // catch, and the path is still returned.
                copy.join();
            }

        } catch (Exception e) {

        }
        return out;

    }
    /**
     * From API 23 the WRITE_EXTERNAL_STORAGE grant is checked at runtime. When it is missing, the
     * system dialog is requested with code 1 and false is returned at once, without waiting for
     * the answer. Below API 23 the grant comes with installation, so the method returns true.
     */
    public boolean isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.v("ContentValues", "Permission is granted");
                return true;

            } else {

                Log.v("ContentValues", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v("ContentValues", "Permission is granted");
            return true;

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The try absorbs an empty grantResults, which is what a cancelled request delivers. The
        // result is only logged, and no pending share or save is resumed.
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues", "Permission: " + permissions[0] + "was " + grantResults[0]);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the category's image paths off the main thread, then builds one tab per path and
     * hands the list to the pager adapter on the main thread.
     */
    private class GetImages extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the tabs and buttons while loading, so share and save cannot index into a list
            // that is still empty.
            progressBar.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }



        @Override
        protected Void doInBackground(String... arg0) {

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Building parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Sends the category as fname and BuildConfig.pass as pass.
            params.add(new BasicNameValuePair("fname", parameter));
            params.add(new BasicNameValuePair("pass", BuildConfig.pass));
            // Fetching the image list of the selected category
            String jsonStr = sh.makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET,params);
            try {
                // Expects an object whose images array holds objects with name and path, and
                // appends each path. getString throws when a key is missing, so an entry without
                // name also stops the loop even though the value is unused. Any exception,
                // including a missing or malformed response, keeps the paths added before it.
                JSONObject jsonObject= new JSONObject(jsonStr);
                JSONArray images = jsonObject.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    JSONObject c = images.getJSONObject(i);
                    c.getString("name");
                    String path = c.getString("path");
                    arrayList.add(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("check858", "yes");
            }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty list leaves share and save hidden, so their handlers never index into it.
            Log.d("check858", "yes1"+arrayList.size());
            // An empty list shows only noContentText and leaves the tabs and buttons that
            // onPreExecute hid still hidden.
            if (arrayList.size() == 0) {

                noContentText.setVisibility(LinearLayout.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {

                progressBar.setVisibility(View.GONE);
                noContentText.setVisibility(LinearLayout.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);

                // One tab per path, numbered from 1: three paths give tabs "Setp 1", "Setp 2" and
                // "Setp 3", and tab index 2 shows the third path.
                for (int i = 0; i < arrayList.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText("Setp " + (i + 1)));
                }
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#d81b60"));
                // The adapter gets the same list object, so page positions match arrayList indices
                // and the tab numbers.
                ADopterViewPagerOnline1 pagerAdapter = new ADopterViewPagerOnline1(SelectedCategoryViewPagerActivity.this, arrayList);
                viewPager.setAdapter(pagerAdapter);

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // Swipes update the selected tab through TabLayoutOnPageChangeListener, and tab
                // taps move the pager in onTabSelected, which keeps both on the same index.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

            }

        }

    }

    /**
     * The helper is taken from OpenHelperManager only once per activity, so this single reference
     * matches the single release in onDestroy.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after the release so the helper is never released twice.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");
        // The toolbar's up arrow behaves like the back button and reports the event as handled.
        onBackPressed();

        return true;
    }
    /**
     * Reads colorPrimaryDark from the current theme, so it must run after setTheme.
     */
    public static int getThemePrimaryDarkColor (final Context context) {
        final TypedValue value = new TypedValue ();
        // resolveRefs true makes value.data hold the final color value rather than a reference to
        // another resource.
        context.getTheme ().resolveAttribute (R.attr.colorPrimaryDark, value, true);
        return value.data;
    }
    /**
     * Returns a color resource id, not a color value, for the saved theme code; the caller turns
     * it into a color with ContextCompat.getColor. The default code "12" gives Grey, and any
     * unlisted code gives Blue, whereas onCreate leaves the theme unchanged for such a code.
     */
    int getcolor() {
        int color;
        String appTheme = getApplication().getSharedPreferences(themePrefsName, Context.MODE_PRIVATE).getString("CheckDateFormat", "12");
        if (appTheme.equals("0")) {
            color = R.color.Black;
        } else if (appTheme.equals("1")) {
            color = R.color.Orange;
        } else if (appTheme.equals("2")) {
            color = R.color.Golden;
        } else if (appTheme.equals("3")) {
            color = R.color.LightGreen;
        } else if (appTheme.equals("4")) {
            color = R.color.DarkGreen;
        } else if (appTheme.equals("5")) {
            color = R.color.Red;
        } else if (appTheme.equals("6")) {
            color = R.color.Blue;
        } else if (appTheme.equals("7")) {
            color = R.color.Purple;
        } else if (appTheme.equals("8")) {
            color = R.color.Brown;
        } else if (appTheme.equals("9")) {
            color = R.color.LightBlue;
        } else if (appTheme.equals("10")) {
            color = R.color.Magenta;
        } else if (appTheme.equals("11")) {
            color = R.color.RedOrange;
        } else if (appTheme.equals("12")) {
            color = R.color.Grey;
        } else if (appTheme.equals("13")) {
            color = R.color.Silver;
        } else if (appTheme.equals("14")) {
            color = R.color.LightRed;
        }else {
            color = R.color.Blue;
        }
        return color;
    }
}
