/*
 * Shows one video's thumbnail, title, description and channel from intent extras, with a play
 * button that opens YouTubeActivity for the video id. The stored theme is applied before the
 * layout is inflated. When Adcheck.isPaidadcheck() is false, an adaptive banner is built at
 * runtime to the screen width, placed in banner_container, and loaded. Its request asks for
 * non-personalized ads when that is the recorded consent status. The toolbar home item and up
 * navigation both end in onBackPressed.
 */
package com.quavoto.artandcraft.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quavoto.artandcraft.BuildConfig;
import com.quavoto.artandcraft.Check.Adcheck;
import com.quavoto.artandcraft.R;
import com.flipkart.youtubeview.activity.YouTubeActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PlayerActivity extends AppCompatActivity {

    /**
     * Filled from the intent in onCreate. id becomes the "videoId" extra for the player.
     */
    String imageurl;
    String videotitle;
    String id;
    String des;
    String channelname;

    public ImageView thumbImage;
    public Button playButton;
    public TextView descriptionVideo;
    public TextView titleVideo, channelName;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Caches images in memory and on disc, clears the view before each load, and shows white for
     * an empty URI, a failure, or a load in progress.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
            .showImageForEmptyUri(R.color.white).showImageOnFail(R.color.white)
            .showImageOnLoading(R.color.white).build();
    public String appTheme;
    public String themePrefsName = "CurrDateFormat";
    ConsentInformation consentInformation;
    AdRequest adRequest;
    AdView mAdView;
    /**
     * Holds the AdMob network extras. The npa entry is only added when consent is
     * non-personalized.
     */
    Bundle extras = new Bundle();
    LinearLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Default "12" gives Grey. Unknown values apply no style.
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        consentInformation= ConsentInformation.getInstance(this);
        adContainer = findViewById(R.id.banner_container);
        // When the paid check is true, the whole ad block is skipped and banner_container stays
        // empty.
        if(!Adcheck.isPaidadcheck()) {
            String playerBannerAdUnitId = BuildConfig.plyer_Activity_banner_ad_unit_id;
            mAdView = new AdView(PlayerActivity.this);
            // The size and the ad unit id are both set before loadAd, as AdView requires.
            AdSize adSize = getAdSize();
            mAdView.setAdSize(adSize);

            mAdView.setAdUnitId(playerBannerAdUnitId);
            // Clearing the container first leaves this AdView as its only child.
            if(adContainer.getChildCount() > 0){
                adContainer.removeAllViews();
            }
            adContainer.addView(mAdView);

            if (consentInformation.getConsentStatus() .equals(ConsentStatus.NON_PERSONALIZED)) {
                // Personalization not consented: the npa bundle parameter with the value 1 requests non-personalized ads.
                extras.putString("npa", "1");
                Log.d("eucon","Nop");
                AdRequest request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mAdView.loadAd(request);
            }
            else
            {
                // Every status other than NON_PERSONALIZED, including unknown, gets a plain
                // request without the npa extra.
                Log.d("eucon","Pp");
                AdRequest request = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(request);
            }



        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title is fixed to "Video", and the video's own title goes in titleVideo below.
        toolbar.setTitle("Video");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SelectedCategoryViewPagerActivity.getThemePrimaryDarkColor(this));

        }
        Intent intent = getIntent();
        imageurl = intent.getStringExtra("imageurl");
        videotitle = intent.getStringExtra("videotitle");
        des = intent.getStringExtra("des");
        channelname = intent.getStringExtra("channelname");
        id = intent.getStringExtra("id");
        thumbImage = findViewById(R.id.thumbImage);
        playButton = findViewById(R.id.playButton);
        titleVideo = findViewById(R.id.titleVideo);
        descriptionVideo = findViewById(R.id.descriptionVideo);
        channelName = findViewById(R.id.channelName);

        // The listener callbacks do nothing. The white placeholders in options are what the user
        // sees while a load is running or after it fails.
        imageLoader.displayImage(imageurl, thumbImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

            }
        });
        // A missing extra arrives as null, and TextView shows null as empty text.
        titleVideo.setText(videotitle);
        descriptionVideo.setText(des);
        channelName.setText(channelname);



        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(PlayerActivity.this, YouTubeActivity.class);
                // Concatenating with "" passes the key as a String extra even if the BuildConfig
                // field is not itself a String.
                intent.putExtra("apiKey", "" + BuildConfig.apikey);
                intent.putExtra("videoId", id);
                PlayerActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        Log.d("check85", "yes");

        onBackPressed();
        return true;
    }
    /**
     * Example: a screen 1080 px wide at density 2.625 gives 1080 / 2.625 = 411.43, which is
     * truncated to an ad width of 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get the adaptive banner size for that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



}
