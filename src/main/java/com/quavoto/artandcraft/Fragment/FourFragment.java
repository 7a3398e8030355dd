/*
 * Shows a list of craft videos for the folder named by the "param" argument and opens a tapped
 * video in PlayerActivity. onCreateView builds the views, adds a banner ad unless
 * Adcheck.isPaidadcheck() is true, and starts GetVideoIds. GetVideoIds downloads a
 * newline-separated ID file from the folder URL and joins the IDs into idsCombined. It then starts
 * GetYoutube, which asks the YouTube Data API for those videos, fills youtubeItems and hands them
 * to the adapter. The shared task field always points at the most recently started task, so onStop
 * and onStart can cancel and restart the chain; either failure path shows the error text with the
 * retry and offline buttons.
 */
package com.quavoto.artandcraft.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.Activity.Main2Activity;
import com.quavoto.artandcraft.Activity.OfflineActivity;
import com.quavoto.artandcraft.Activity.PlayerActivity;
import com.quavoto.artandcraft.Adapter.RecyclerAdapterYoutube;
import com.quavoto.artandcraft.BuildConfig;
import com.quavoto.artandcraft.Check.Adcheck;
import com.quavoto.artandcraft.Model.ModelSnippet;
import com.quavoto.artandcraft.Model.ModelThumbnails;
import com.quavoto.artandcraft.Model.ModelThumdUrls;
import com.quavoto.artandcraft.Model.ModelYoutubeItem;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.data.DatabaseHelper;
import com.quavoto.artandcraft.data.UrlDetails;
import com.quavoto.artandcraft.json.ServiceHandler;
import com.quavoto.artandcraft.other.RecyclerTouchListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourFragment extends Fragment {

    ConsentInformation consentInformation;
    /**
     * Network extras for the banner request; only the "npa" flag is ever put into it, and only
     * when consent is non-personalized.
     */
    Bundle extras;
    List<UrlDetails> urlList;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView nointernet;
    /**
     * Comma-joined video IDs (commas URL-encoded as %2C) that GetVideoIds builds and GetYoutube
     * places in the API query string.
     */
    public String idsCombined=null;
    private DatabaseHelper databaseHelper=null;
    /**
     * Parsed videos; GetYoutube replaces this list in the background, and the click listener
     * indexes it by adapter position.
     */
    public ArrayList<ModelYoutubeItem> youtubeItems = new ArrayList<>();
    Button offline,retry;
    /**
     * Latest task in the load chain: GetVideoIds, replaced by GetYoutube once the IDs arrive, or a
     * fresh GetVideoIds from retry or onStart.
     */
    AsyncTask task;
    /**
     * Folder name and title from the arguments; GetVideoIds rewrites both in place, turning each
     * whitespace character into %20.
     */
    String param,title;

    public FourFragment(){

    }

    /**
     * Stores the folder name and title in the arguments Bundle so onCreate can read them back,
     * including after the system re-creates the fragment.
     */
    public static FourFragment newInstance(String param1, String title1) {
        FourFragment fragment = new FourFragment();
        Bundle args = new Bundle();
        args.putString("param", param1);
        args.putString("title", title1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance; param and title then stay null.
        if (getArguments() != null) {
            param = getArguments().getString("param");
            title = getArguments().getString("title");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_four, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        nointernet = view.findViewById(R.id.nointernet);
        nointernet.setVisibility(View.GONE);
        extras = new Bundle();

        // Consent status is read once per view creation to choose between personalized and
        // non-personalized ad requests.
        consentInformation = ConsentInformation.getInstance(getActivity());



        if (!Adcheck.isPaidadcheck()) {
            // Ad unit ID comes from the build configuration rather than a resource file.
            String bannerAdId = BuildConfig.viewPager_Activity_banner_ad_unit_id;

            LinearLayout adContainer = view.findViewById(R.id.banner_container);
            AdView adView = new AdView(getActivity());
            // The adaptive banner size depends on the current screen width in dp; see getAdSize.
            adView.setAdSize(getAdSize());

            adView.setAdUnitId(bannerAdId);

            // Clearing the container first keeps a re-created view from holding two banners at
            // once.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }

            adContainer.addView(adView);


            // With NON_PERSONALIZED consent the request carries npa=1 through the AdMob adapter
            // extras, which asks for non-personalized ads; any other status sends a plain request.
            if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
                Log.d("eucon","Nop");
                adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            } else {
                Log.d("eucon","Pp");
                adView.loadAd(new AdRequest.Builder().build());
            }

        }

        offline=view.findViewById(R.id.offline);
        retry = view.findViewById(R.id.retry);
        offline.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);

        // Below API 22 the rounded background is tinted in code with the colour from getcolor();
        // from API 22 up the fixed roundconner1 drawable is used instead. The same Drawable
        // instance is shared by both buttons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            final Drawable img = Main2Activity.setTint(ResourcesCompat.getDrawable(getResources(), R.drawable.roundconner, null), ContextCompat.getColor(getActivity(), getcolor()));
            Log.d("yachex","");
            offline.setBackground(img);
            offline.setTextColor(getResources().getColor(R.color.white));
            retry.setTextColor(getResources().getColor(R.color.white));
            retry.setBackground(img);
        }else{
            offline.setTextColor(getResources().getColor(R.color.white));
            retry.setTextColor(getResources().getColor(R.color.white));
            offline.setBackgroundResource(R.drawable.roundconner1);
            retry.setBackgroundResource(R.drawable.roundconner1);
        }
        // The initial load runs on the thread-pool executor, so it does not queue behind other
        // AsyncTasks in the app.
        task = new GetVideoIds().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position comes from the RecyclerView, and the adapter was built from this
                // same youtubeItems list in GetYoutube.onPostExecute.
                ModelYoutubeItem item = youtubeItems.get(position);
                // maxresThumb is the same object GetYoutube stores as standardThumb, so this URL
                // is that thumbnail's URL.
                String imageUrl = item.getSnippet().getThumbnails().getMaxresThumb().getUrl();
                String videotitle = item.getSnippet().getVideoTitle();
                String des = item.getSnippet().getVideoDescription();
                String channelname = item.getSnippet().getChannelTitle();
                String id = item.getVideoId();

                Intent activityChangeIntent = new Intent(getActivity(), PlayerActivity.class);
                // Prefixing with "" turns a null value into the text "null" rather than passing a
                // null extra.
                activityChangeIntent.putExtra("imageurl", "" + imageUrl);
                activityChangeIntent.putExtra("videotitle", "" + videotitle);
                activityChangeIntent.putExtra("des", "" + des);
                activityChangeIntent.putExtra("channelname", "" + channelname);
                activityChangeIntent.putExtra("id", "" + id);
                startActivity(activityChangeIntent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading state shows first and all error views are hidden before connectivity
                // is checked.
                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                offline.setVisibility(View.GONE);

                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                // A network counts as usable when it is connected or still connecting; no active
                // network gives null and counts as offline.
                boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());

                if (isConnected) {
                    // The spinner is hidden here, but GetVideoIds.onPreExecute shows it again
                    // straight away; execute() runs the task on the serial executor, unlike the
                    // thread-pool start in onCreateView.
                    progressBar.setVisibility(View.GONE);
                    task = new GetVideoIds().execute();
                } else {
                    // Offline case: the error views appear after 200 ms, so the spinner shows
                    // briefly and each tap gives visible feedback. The Handler posts to the main
                    // thread's looper because this click runs there.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            nointernet.setVisibility(View.VISIBLE);
                            retry.setVisibility(View.VISIBLE);
                            offline.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
        });

        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent activityChangeIntent=new Intent(getActivity(),OfflineActivity.class);
                startActivity(activityChangeIntent);
                // The hosting activity is finished, so pressing back from OfflineActivity does not
                // return to this list.
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a task still in doInBackground is cancelled. A cancelled AsyncTask skips
        // onPostExecute, so its results never reach the views; onStart loads again.
        if(task!=null&&task.getStatus()== AsyncTask.Status.RUNNING){
            Log.d("check78","yes");
            task.cancel(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A chain that onStop cancelled starts again from the ID file.
        if (task != null && task.isCancelled()) {
            task = new GetVideoIds().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class GetYoutube extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The check passes when either view is non-null, then both are used.
            if ((recyclerView != null) || (progressBar != null)) {
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        protected Void doInBackground(String... strings) {

            ServiceHandler sh = new ServiceHandler();
            Log.d("check452","yes");
            // The API key is kept out of the logged URL
            String logUrl = "https://www.googleapis.com/youtube/v3/videos?part=snippet&id=" + idsCombined;
            String url = logUrl + "&key=" + BuildConfig.apikey;
            Log.e("YoutubeID", logUrl);
            try {
                // makeServiceCall runs before the list is replaced, so if it throws, youtubeItems
                // keeps its previous contents.
                String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
                Log.e("YoutubeID", logUrl);

                // A new list is built on each run; if parsing stops partway, the items already
                // added stay in it and are shown.
                youtubeItems = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray items = jsonObject.getJSONArray("items");

                for (int i = 0; i < items.length(); i++) {
                    JSONObject o = items.getJSONObject(i);
                    String id = o.getString("id");

                    JSONObject snippetObject = o.getJSONObject("snippet");
                    String channelId = snippetObject.getString("channelId");
                    String videoTitle = snippetObject.getString("title");
                    String videoDes = snippetObject.getString("description");

                    // Entries whose description is exactly this placeholder text are skipped, so
                    // the result can be shorter than the ID list.
                    if (!videoDes.equals("This video is unavailable.")) {

                        String channelTitle = snippetObject.getString("channelTitle");

                        JSONObject thumbnailsObject = snippetObject.getJSONObject("thumbnails");

                        JSONObject defaultObj = thumbnailsObject.getJSONObject("default");
                        // Width and height are read as strings; a thumbnail entry missing any of
                        // these keys throws and ends the loop through the catch below.
                        ModelThumdUrls defaultThumb = new ModelThumdUrls(defaultObj.getString("url"), defaultObj.getString("width"), defaultObj.getString("height"));

                        JSONObject mediumObj = thumbnailsObject.getJSONObject("medium");
                        ModelThumdUrls mediumThumb = new ModelThumdUrls(mediumObj.getString("url"), mediumObj.getString("width"), mediumObj.getString("height"));

                        JSONObject highObj = thumbnailsObject.getJSONObject("high");
                        ModelThumdUrls highThumb = new ModelThumdUrls(highObj.getString("url"), highObj.getString("width"), highObj.getString("height"));

                        JSONObject standardObj = thumbnailsObject.getJSONObject("high");
                        ModelThumdUrls standardThumb = new ModelThumdUrls(standardObj.getString("url"), standardObj.getString("width"), standardObj.getString("height"));
                        ModelThumdUrls maxresThumb = standardThumb;

                        ModelThumbnails modelThumbnails = new ModelThumbnails(defaultThumb, mediumThumb, highThumb, standardThumb, maxresThumb);
                        ModelSnippet modelSnippet = new ModelSnippet(channelId, videoTitle, videoDes, modelThumbnails, channelTitle);
                        ModelYoutubeItem modelYoutubeItem = new ModelYoutubeItem(id, modelSnippet);
                        youtubeItems.add(modelYoutubeItem);
                    }
                }
                // Catching every Exception means a null response, bad JSON or a missing key never
                // crashes the task; onPostExecute then decides from the list size alone.
                Log.d("youtubeid", youtubeItems.size() + "");

            } catch (Exception e) {
                Log.d("Check8548", "" + e);
                e.printStackTrace();
            }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty list, from a failed request or from every video being skipped, shows the
            // same slow-connection message as a failed ID download.
            if (youtubeItems.size() == 0) {
                progressBar.setVisibility(View.GONE);
                nointernet.setVisibility(View.VISIBLE);
                nointernet.setText("Too Slow Internet Connectivity ");
                retry.setVisibility(View.VISIBLE);
                offline.setVisibility(View.VISIBLE);
            } else {
                if ((recyclerView != null) || (progressBar != null)) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Each successful load installs a new layout manager and a new adapter over
                    // the current youtubeItems list rather than updating an existing adapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    RecyclerAdapterYoutube adapter = new RecyclerAdapterYoutube(getContext(), youtubeItems);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    private class GetVideoIds extends AsyncTask<String, Void, Void> {
        /**
         * res stays null when the download returns null, and onPostExecute uses that null as its
         * only failure signal.
         */
        String res=null;
        String[] split;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Retry and offline buttons are hidden here as well, so a run started from onStart
            // also clears an earlier error screen.
            retry.setVisibility(View.GONE);
            offline.setVisibility(View.GONE);
            if ((recyclerView != null) || (progressBar != null)) {
                nointernet.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(String... strings) {

            Log.d("check4512", "" + param);
            Log.d("check4512", "" + title);

            ServiceHandler sh = new ServiceHandler();
            // Encoding is applied to the fields themselves, so a later run sees text that has no
            // whitespace left and is unchanged; for example "Paper Craft" becomes "Paper%20Craft".
            param = param.replaceAll("\\s", "%20");
            title = title.replaceAll("\\s", "%20");

                // The ID file is link.txt inside the folder named by param under the configured
                // base URL.
                String url = BuildConfig.floderurl +param +"/link.txt";
                Log.d("check4512", "" + url);
                String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
                Log.d("check8547", "" + jsonStr);
                  try{
                      // res is assigned before split, so a null response leaves res null and the
                      // NullPointerException from split is swallowed by the empty catch.
                      res=jsonStr;
                      split = jsonStr.split("\n");
                  }catch (Exception e){

                    }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("check8547",""+res);
                if(res!=null) {
                    Log.d("check8547","yes");

                    // Index 0 overwrites idsCombined, so IDs from an earlier run are discarded.
                    // For lines "a", "b", "c" the loop gives "a", then "a%2Cb", then "a%2Cb%2Cc".
                    for (int i = 0; i < split.length; i++) {
                        if (i != 0) {
                            idsCombined = idsCombined + "%2C" + split[i];
                        } else {
                            idsCombined = split[i];
                        }
                    }
                    Log.e("YoutubeID", idsCombined);

                    // Reassigning task hands the running GetYoutube to onStop, so leaving the
                    // screen cancels the API request too.
                    task = new GetYoutube().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    // A null download skips the API call and shows the error state directly.
                    progressBar.setVisibility(View.GONE);
                    nointernet.setVisibility(View.VISIBLE);
                    nointernet.setText("Too Slow Internet Connectivity ");
                    retry.setVisibility(View.VISIBLE);
                    offline.setVisibility(View.VISIBLE);
                }
            }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * Maps the stored theme choice "0" to "14" to a colour resource; a missing key defaults to
     * "12", so it returns Grey, as any unrecognised value also does. Only the pre-API-22 button
     * tint uses it.
     */
    int getcolor() {
        SharedPreferences preff = getActivity().getApplication().getSharedPreferences("CurrDateFormat", Context.MODE_PRIVATE);
        String ii = preff.getString("CheckDateFormat", "12");

        if (ii.equals("0")) {

            return R.color.Black;
        } else if (ii.equals("1")) {
            return R.color.Orange;

        } else if (ii.equals("2")) {
            return R.color.Golden;

        } else if (ii.equals("3")) {
            return R.color.LightGreen;

        } else if (ii.equals("4")) {
            return R.color.DarkGreen;

        } else if (ii.equals("5")) {
            return R.color.Red;

        } else if (ii.equals("6")) {
            return R.color.Blue;

        } else if (ii.equals("7")) {
            return R.color.Purple;

        } else if (ii.equals("8")) {
            return R.color.Brown;

        } else if (ii.equals("9")) {
            return R.color.LightBlue;

        } else if (ii.equals("10")) {
            return R.color.Magenta;

        } else if (ii.equals("11")) {
            return R.color.RedOrange;

        } else if (ii.equals("12")) {
            return R.color.Grey;

        } else if (ii.equals("13")) {
            return R.color.Silver;

        } else if (ii.equals("14")) {
            return R.color.LightRed;

        } else return R.color.Grey;
    }
}
