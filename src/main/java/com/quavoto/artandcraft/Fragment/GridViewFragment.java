/*
 * Fetches one idea category's image list from the content server and shows it as a two-column
 * grid. onCreateView starts a GetImages task, which hides everything and shows the spinner, then
 * requests baseUrl on a pool thread. The task parses the "images" array into paths, records them
 * in the database and swaps in the new list; onPostExecute then shows either the grid or the
 * no-connection message with retry and offline buttons. Retry runs the same task again, and the
 * tap listener reads whatever list the last run produced.
 */
package com.quavoto.artandcraft.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.Activity.OfflineActivity;
import com.quavoto.artandcraft.Activity.ViewPagerOnlineAcivity;
import com.quavoto.artandcraft.Adapter.RecyclerAdapterImage;
import com.quavoto.artandcraft.BuildConfig;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.data.DatabaseHelper;
import com.quavoto.artandcraft.data.UrlDetails;
import com.quavoto.artandcraft.json.ServiceHandler;
import com.quavoto.artandcraft.other.RecyclerTouchListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The images of one idea category in a two-column grid. Every URL shown is stored once under the
 * category title, for the offline mode; a tap opens the pager at that image.
 */
public class GridViewFragment extends Fragment {
    /**
     * Both are read from the arguments in onCreate. url is sent as the fname parameter; title
     * labels stored rows and the pager's toolbar.
     */
    String url, title;
    /**
     * Raw response from the latest request; onPostExecute treats null as no connection.
     */
    String json;
    /**
     * Replaced, not cleared, at the end of each background run; the adapter and the tap listener
     * both read it.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    RecyclerView list;
    ProgressBar progressBar;
    TextView nointernet;
    Button offline, retry;

    /**
     * Only url and title go into the arguments, which the fragment keeps across recreation.
     */
    public static GridViewFragment newInstance(String url, String title, String check) {
        GridViewFragment fragment = new GridViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only for instances created through newInstance.
        url = getArguments().getString("url");
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        nointernet = view.findViewById(R.id.nointernet);
        offline = view.findViewById(R.id.offline);
        retry = view.findViewById(R.id.retry);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The pool executor lets this request run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new GetImages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetImages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this activity means Back from the offline screen does not return to
                // the failed page.
                startActivity(new Intent(getActivity(), OfflineActivity.class));
                getActivity().finish();
            }
        });
        list.addOnItemTouchListener(new RecyclerTouchListener(getContext(), list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), ViewPagerOnlineAcivity.class);
                intent.putStringArrayListExtra("data", arrayList);
                // The position is sent as text, the form the pager screen parses.
                intent.putExtra("key1", "" + position);
                intent.putExtra("title", "" + title);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return view;
    }

    private class GetImages extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            nointernet.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            offline.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The request carries two parameters: fname, set to this category's url argument, and
            // pass from BuildConfig.
            nameValuePairs.add(new BasicNameValuePair("fname", url));
            nameValuePairs.add(new BasicNameValuePair("pass", BuildConfig.pass));
            json = new ServiceHandler().makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET, nameValuePairs);
            ArrayList<String> images = new ArrayList<>();
            try {
                // Expects an object whose "images" array holds objects with a "path" string; for
                // example, {"images":[{"path":"a.jpg"}]} yields ["a.jpg"]. A null or malformed
                // response throws here, leaving images with whatever was added before the error.
                JSONArray jsonArray = new JSONObject(json).getJSONArray("images");
                for (int i = 0; i < jsonArray.length(); i++) {
                    images.add(jsonArray.getJSONObject(i).getString("path"));
                }
                // Reached only after the whole array has parsed, so a parse error skips storing.
                // This runs on the background thread, off the UI thread.
                store(images);
            } catch (Exception e) {
                Log.d("GridViewFragment", "" + e);
            }
            // Assigned even after a failure, so the grid shows an empty or partial list rather
            // than the previous run's list.
            arrayList = images;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            // Only a null response shows the error state; a response that parsed to nothing still
            // shows an empty grid.
            if (json == null) {
                nointernet.setVisibility(View.VISIBLE);
                nointernet.setText("Too Slow Internet Connectivity ");
                retry.setVisibility(View.VISIBLE);
                offline.setVisibility(View.VISIBLE);
            } else {
                list.setVisibility(View.VISIBLE);
                // A fresh adapter on each run, over the list just assigned.
                list.setAdapter(new RecyclerAdapterImage(getContext(), arrayList, ""));
            }
        }
    }

    /** Adds each URL not yet stored under this title, for OfflineFragment to read. */
    void store(List<String> images) throws SQLException {
        // The finally pairs getHelper with releaseHelper so the helper's use count stays balanced
        // when a query throws. The exception still propagates to the catch in doInBackground.
        try {
            Dao<UrlDetails, Integer> dao = OpenHelperManager.getHelper(getContext(), DatabaseHelper.class).geUrlDao();
            for (String image : images) {
                Map<String, Object> match = new HashMap<>();
                // Keys are the column names as the DAO maps them. A row counts as a duplicate only
                // when both URL and title match: storing a.jpg under Paper twice leaves one row,
                // but the same image under two titles is stored twice.
                match.put("image url", image);
                match.put("type", title);
                if (dao.queryForFieldValuesArgs(match).isEmpty()) {
                    UrlDetails details = new UrlDetails();
                    details.imageurl = image;
                    details.type = title;
                    dao.create(details);
                }
            }
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
