/*
 * Loads a list of craft categories from a web service and shows them in an animated list, with
 * retry and offline buttons for when the call fails. GetCategory sends the folder path and a
 * build-time pass to the base URL off the main thread. It parses the "images" array into ModelList
 * rows with an icon URL built from each name, and on the main thread either shows the list or the
 * no-internet state. onCreateView starts a load unless setUserVisibleHint already handled
 * visibility; onStop cancels a running load and onStart restarts it. setUserVisibleHint reloads
 * when the page becomes visible with an empty list or without an adapter. Tapping a row opens the
 * category pager with the folder path plus the row's name.
 */
package com.quavoto.artandcraft.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.quavoto.artandcraft.Activity.Main2Activity;
import com.quavoto.artandcraft.Activity.OfflineActivity;
import com.quavoto.artandcraft.Activity.SelectedCategoryViewPagerActivity;
import com.quavoto.artandcraft.Adapter.MainCategoryAdopter;
import com.quavoto.artandcraft.BuildConfig;
import com.quavoto.artandcraft.Model.ModelList;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.json.ServiceHandler;
import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.effects.CardsEffect;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OneFragment extends Fragment {

    public TextView nointernet;
    public ProgressBar progressBar;
    /**
     * The most recent load; onStop, onStart and setUserVisibleHint read its status to decide
     * whether to cancel it or start another.
     */
    public AsyncTask<String, Void, Void> task;
    /**
     * Sent to the server as fname, and used as the prefix of the urlParameter built when a row is
     * tapped.
     */
    public String initialParameter = "DiyNew/DIYapp/DIY art and craft/step by step individual/data";
    /**
     * Appended to on the background thread by doInBackground and read on the main thread by the
     * adapter and the click handler.
     */
    public ArrayList<ModelList> arrayList = new ArrayList<>();
    String json;
    MainCategoryAdopter categoryAdapter;
    JazzyListView list;
    Button offline, retry;
    /**
     * True once setUserVisibleHint ran while a view existed; in that case onCreateView does not
     * start its own load.
     */
    private boolean isViewShown = false;

    public static OneFragment newInstance(String text) {
        OneFragment fragmentFirst = new OneFragment();
        Bundle args = new Bundle();
        args.putString("msg", text);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one, container, false);
        Log.e("CheckArray31", "oncreate");
        progressBar = view.findViewById(R.id.progressBar);
        list = view.findViewById(R.id.list);
        list.setTransitionEffect(new CardsEffect());
        nointernet = view.findViewById(R.id.nointernet);
        nointernet.setVisibility(View.GONE);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        offline = view.findViewById(R.id.offline);
        retry = view.findViewById(R.id.retry);
        offline.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);

        // Below API 22 one drawable is tinted with the colour from getcolor and shared by both
        // buttons; newer versions use roundconner1 untinted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            Drawable buttonDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.roundconner, null);
            buttonDrawable = Main2Activity.setTint(buttonDrawable, ContextCompat.getColor(getActivity(), getcolor()));
            Log.d("yachex", "");
            offline.setBackground(buttonDrawable);
            offline.setTextColor(getResources().getColor(R.color.white));
            retry.setTextColor(getResources().getColor(R.color.white));
            retry.setBackground(buttonDrawable);
        } else {
            offline.setTextColor(getResources().getColor(R.color.white));
            retry.setTextColor(getResources().getColor(R.color.white));
            offline.setBackgroundResource(R.drawable.roundconner1);
            retry.setBackgroundResource(R.drawable.roundconner1);
        }

        // A view built again by the pager has no adapter yet, and its load starts from an empty
        // list.
        categoryAdapter = null;
        if (!isViewShown) {
            arrayList.clear();
            // THREAD_POOL_EXECUTOR lets this load run beside other AsyncTasks instead of waiting
            // behind them on the serial default executor.
            task = new GetCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Log.e("CheckArray31", "viewshowoncreate");
        }

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                offline.setVisibility(View.GONE);
                // Connectivity is checked before reloading; when there is no network, the
                // no-internet state comes back after 200 ms, so the progress bar only shows
                // briefly.
                ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    progressBar.setVisibility(View.GONE);
                    task = new GetCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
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
                Intent intent = new Intent(getActivity(), OfflineActivity.class);
                startActivity(intent);
                // Finishing the host activity takes it off the back stack once the offline screen
                // opens.
                getActivity().finish();
            }
        });


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is checked and the adapter redrawn before the pager opens; in
                // CHOICE_MODE_MULTIPLE, rows checked by earlier taps stay checked.
                OneFragment.this.position = position;
                list.setItemChecked(OneFragment.this.position, true);
                categoryAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getContext(),
                        SelectedCategoryViewPagerActivity.class);

                // For a row named Paper this sends initialParameter + "/Paper", the category's
                // folder under data.
                intent.putExtra("urlParameter", (initialParameter + "/" + arrayList.get(position).getName()));
                startActivity(intent);
            }
        });
        return view;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Only a running task is cancelled. After cancel(true), AsyncTask skips onPostExecute, so
        // the views are not updated until onStart loads again.
        if(task!=null&&task.getStatus()== AsyncTask.Status.RUNNING) {
            Log.d("check78", "yes");
            task.cancel(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load that onStop cancelled runs again, on a cleared list.
        if (task != null && task.isCancelled()) {
            arrayList.clear();
            task = new GetCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    /**
     * Last tapped row, set by the item click listener.
     */
    int position;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("CheckArray31", "uper");
        if (isVisibleToUser) {
            Log.d("repone", "visibilty");
            if (getView() != null) {
                isViewShown = true;
                Log.d("repone", arrayList.size() + "yes" + task);
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.d("repone", "runing");
                } else if (arrayList.size() == 0) {
                    Log.d("repone", "runagain");
                    task = new GetCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Log.d("repone", "yes1");
                    if (categoryAdapter == null) {
                        Log.d("repone", "yes2");
                        arrayList.clear();
                        task = new GetCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }

            } else {
                isViewShown = false;
            }
        }
    }

    /**
     * Maps the stored "CheckDateFormat" text "0" to "14" to a colour resource; a missing key reads
     * as "12", and any other text keeps Grey, the same colour as "12".
     */
    int getcolor() {

        String temp = getActivity().getApplication().getSharedPreferences("CurrDateFormat", Context.MODE_PRIVATE).getString("CheckDateFormat", "12");
        int backColor = R.color.Grey;
        if (temp.equals("0")) {
            backColor = R.color.Black;
        } else if (temp.equals("1")) {
            backColor = R.color.Orange;
        } else if (temp.equals("2")) {
            backColor = R.color.Golden;
        } else if (temp.equals("3")) {
            backColor = R.color.LightGreen;
        } else if (temp.equals("4")) {
            backColor = R.color.DarkGreen;
        } else if (temp.equals("5")) {
            backColor = R.color.Red;
        } else if (temp.equals("6")) {
            backColor = R.color.Blue;
        } else if (temp.equals("7")) {
            backColor = R.color.Purple;
        } else if (temp.equals("8")) {
            backColor = R.color.Brown;
        } else if (temp.equals("9")) {
            backColor = R.color.LightBlue;
        } else if (temp.equals("10")) {
            backColor = R.color.Magenta;
        } else if (temp.equals("11")) {
            backColor = R.color.RedOrange;
        } else if (temp.equals("12")) {
            backColor = R.color.Grey;
        } else if (temp.equals("13")) {
            backColor = R.color.Silver;
        } else if (temp.equals("14")) {
            backColor = R.color.LightRed;
        }
        return backColor;
    }

    /**
     * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it and
     * so may change the views.
     */
    private class GetCategory extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            offline.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            if (list != null || progressBar != null) {
                list.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
            }

        }

        @Override
        protected Void doInBackground(String... params) {
            ServiceHandler jsonService = new ServiceHandler();
            List<NameValuePair> list = new ArrayList<>();
            // fname names the server folder to list and pass comes from the build config; both go
            // to baseUrl as a GET.
            list.add(new BasicNameValuePair("fname", initialParameter));
            list.add(new BasicNameValuePair("pass", BuildConfig.pass));
            json = jsonService.makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET, list);
            if (isCancelled()) {
                // The load that replaces a cancelled one fills the list alone.
                return null;
            }
            try {
                // Each element must have name and path. The icon URL is built from the name: Paper
                // gives floderurl + ".../icon/Paper.jpg". The try wraps the whole loop, so a bad
                // element stops parsing but keeps the rows already added.
                JSONArray jsonArray = new JSONObject(json).getJSONArray("images");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String title = object.getString("name");
                    String url = object.getString("path");
                    arrayList.add(new ModelList(title, BuildConfig.floderurl + "DiyNew/DIYapp/DIY art and craft/step by step individual/icon/" + title + ".jpg", url));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("CheckArray1", "" + arrayList.size());
            // A null body means the call itself failed, so the retry state is shown; a body that
            // failed to parse still shows the list, possibly empty.
            if (json == null) {
                progressBar.setVisibility(View.GONE);
                nointernet.setVisibility(View.VISIBLE);
                nointernet.setText("Too Slow Internet Connectivity ");
                retry.setVisibility(View.VISIBLE);
                offline.setVisibility(View.VISIBLE);
            } else if (list != null || progressBar != null) {
                list.setVisibility(View.VISIBLE);
                Log.d("check451", "yes1");
                progressBar.setVisibility(View.GONE);
                // A new adapter is built over arrayList on each load; setUserVisibleHint checks it
                // for null to spot a rebuilt view.
                categoryAdapter = new MainCategoryAdopter(getContext(), arrayList, "step");

                list.setAdapter(categoryAdapter);
            }
        }
    }

}
