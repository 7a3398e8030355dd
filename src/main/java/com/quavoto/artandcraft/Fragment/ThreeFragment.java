/*
 * Lists the categories of one remote collection in a single-column grid and opens GridViewAcivity
 * for the tapped one. onCreateView binds and styles the views, then starts the GetCategory task
 * unless a visibility hint already did. The task shows the progress bar and fetches JSON through
 * ServiceHandler on a worker thread. It fills arrayList with ModelList entries, then on the main
 * thread shows either the error views or a new adapter. arrayList, json, task and categoryAdapter
 * are shared by the lifecycle callbacks, the visibility hint and the task: onStop cancels a
 * running load, onStart restarts a cancelled one, and setUserVisibleHint reloads a visible page
 * that has no data or no adapter.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.Activity.GridViewAcivity;
import com.quavoto.artandcraft.Activity.Main2Activity;
import com.quavoto.artandcraft.Activity.OfflineActivity;
import com.quavoto.artandcraft.Adapter.RecyclerAdapterImagecat;
import com.quavoto.artandcraft.BuildConfig;
import com.quavoto.artandcraft.Model.ModelList;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.json.ServiceHandler;
import com.quavoto.artandcraft.other.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThreeFragment  extends Fragment {
    public TextView nointernet;
    /**
     * Remote folder of the collection; it is sent as the fname parameter and prefixes the
     * urlParameter handed to GridViewAcivity.
     */
    public String initialParameter = "DiyNew/DIYapp/DIY art and craft/diy collection";
    /**
     * Filled by the worker thread in doInBackground and read on the main thread by the adapter and
     * the click handler; the loads started from onCreateView, onStart and the adapter-less hint
     * clear it first so entries are not appended twice.
     */
    public ArrayList<ModelList> arrayList = new ArrayList<>();
    RecyclerAdapterImagecat categoryAdapter;
    RecyclerView list;
    public ProgressBar progressBar;
    int position;
    Button offline, retry;
    /**
     * Raw response of the latest load; onPostExecute treats null as a failed request.
     */
    String json;
    /**
     * Latest GetCategory started; the lifecycle callbacks check its status to decide whether to
     * cancel it or start another.
     */
    public AsyncTask<String, Void, Void> task;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_three, container,

                false);



        progressBar = rootView.findViewById(R.id.progressBar);
        list = rootView.findViewById(R.id.list);
        // A span count of 1 lays the grid out as a single column.
        list.setLayoutManager(new GridLayoutManager(getContext(),1));

        nointernet = rootView.findViewById(R.id.nointernet);
        nointernet.setVisibility(View.GONE);

        offline = rootView.findViewById(R.id.offline);
        retry = rootView.findViewById(R.id.retry);

        offline.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Older versions get the rounded background tinted with the chosen theme color


            Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.roundconner, null);

            // getcolor picks the color resource from the saved preference, and the same tinted
            // drawable then backs both buttons.
            Drawable wrappedDrawable = Main2Activity.setTint(  unwrappedDrawable,ContextCompat.getColor(getActivity(), getcolor()));

            Log.d("yachex","");
            offline.setBackground(wrappedDrawable);
            offline.setTextColor(getResources().getColor(R.color.white));
            retry.setTextColor(getResources().getColor(R.color.white));
            retry.setBackground(wrappedDrawable);
        } else {

            offline.setTextColor(getResources().getColor(R.color.white));
            retry.setTextColor(getResources().getColor(R.color.white));
            offline.setBackgroundResource(R.drawable.roundconner1);
            retry.setBackgroundResource(R.drawable.roundconner1);
        }

        // A view built again by the pager has no adapter yet, and its load starts from an empty
        // list.
        categoryAdapter = null;
        // When a visibility hint has already arrived for an existing view, the load is left to
        // setUserVisibleHint. Otherwise it starts here on the thread pool, so it runs alongside
        // other AsyncTasks instead of waiting behind them.
        if (!isViewShown) {
            arrayList.clear();
            task =  new GetCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        // Retry checks connectivity before loading again. With no active network it waits 200 ms
        // with the progress bar up and then brings the error views back, so each tap gives visible
        // feedback.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                offline.setVisibility(View.GONE);

                ConnectivityManager cm =
                        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();

                if (isConnected) {

                    // The progress bar is hidden here only briefly, since onPreExecute of the new
                    // task shows it again.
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

                // Leaves for OfflineActivity and finishes the host activity, so back does not
                // return to this page.
                Intent i = new Intent(getActivity(), OfflineActivity.class);
                startActivity(i);
                getActivity().finish();

            }
        });










        list.addOnItemTouchListener(new RecyclerTouchListener(getContext(), list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Stores the tapped index and rebinds every row before opening the collection for
                // the tapped entry.
                ThreeFragment.this.position = position;
                categoryAdapter.notifyDataSetChanged();

                Intent i = new Intent(getContext(), GridViewAcivity.class);
                // For a category named "Paper" this passes "DiyNew/DIYapp/DIY art and craft/diy
                // collection/Paper"; title and check both carry the bare name.
                i.putExtra("urlParameter", initialParameter + "/" +arrayList.get(position).getName());
                i.putExtra("title", "" + arrayList.get(position).getName());
                i.putExtra("check", "" + arrayList.get(position).getName());
                startActivity(i);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));







        return rootView;


    }

    /**
     * Only a RUNNING task is cancelled. cancel(true) interrupts its worker thread, and
     * onPostExecute is then skipped in favour of onCancelled; onStart loads again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (task != null ) {
            if (task.getStatus() == AsyncTask.Status.RUNNING ) {
                Log.d("check78","yes");
                task.cancel(true);
            }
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

    public static ThreeFragment newInstance(String text) {

        // Puts text into the arguments bundle under "msg", which the framework keeps when it
        // re-creates the fragment.
        ThreeFragment f = new ThreeFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * True once a visible hint arrived while the view existed; onCreateView then skips its own
     * load. It goes false only when a visible hint comes before the view exists, since a hidden
     * hint leaves it as is.
     */
    private boolean isViewShown = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("repone","visibilty");
            // Handles three cases on a visible, built page. A running load is left alone, and an
            // empty list starts a load. A filled list without an adapter, as in a view rebuilt by
            // the pager, is cleared and loaded again. A filled list with an adapter needs nothing.
            if (getView() != null) {
                isViewShown = true;
                Log.d("repone",arrayList.size()+"yes"+task);
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.d("repone","runing");
                } else if (arrayList.size()==0) {
                    Log.d("repone","runagain");
                    task = new GetCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {

                    Log.d("repone","yes1");
                    if (categoryAdapter == null) {
                        Log.d("repone","yes2");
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
     * Maps the saved "CheckDateFormat" string, "0" to "14", onto a color resource; the default
     * "12" and any other value give Grey, and "4" for example gives DarkGreen.
     */
    int getcolor() {


        int i = R.color.Grey;
        SharedPreferences prefsDateFormat = getActivity().getApplication().getSharedPreferences("CurrDateFormat", Context.MODE_PRIVATE);
        String name1 = prefsDateFormat.getString("CheckDateFormat", "12");
        if (name1.equals("0")) {
            i = R.color.Black;
        } else if (name1.equals("1")) {
            i = R.color.Orange;
        } else if (name1.equals("2")) {
            i = R.color.Golden;
        } else if (name1.equals("3")) {
            i = R.color.LightGreen;
        } else if (name1.equals("4")) {

            i = R.color.DarkGreen;
        } else if (name1.equals("5")) {

            i = R.color.Red;
        } else if (name1.equals("6")) {

            i = R.color.Blue;
        } else if (name1.equals("7")) {

            i = R.color.Purple;
        } else if (name1.equals("8")) {

            i = R.color.Brown;
        } else if (name1.equals("9")) {
            i = R.color.LightBlue;


        } else if (name1.equals("10")) {

            i = R.color.Magenta;
        } else if (name1.equals("11")) {

            i = R.color.RedOrange;
        } else if (name1.equals("12")) {

            i = R.color.Grey;
        } else if (name1.equals("13")) {

            i = R.color.Silver;
        } else if (name1.equals("14")) {

            i = R.color.LightRed;
        }
        return i;
    }


    /**
     * Loads the category list. onPreExecute swaps the list for the progress bar on the main
     * thread, doInBackground fetches and parses on a worker, and onPostExecute shows either the
     * error views or the filled list.
     */
    private class GetCategory extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("CheckArray33","taskin");

            offline.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
            if (list != null || (progressBar) != null) {
                list.setVisibility(View.GONE);

                progressBar.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
            }

Log.e("CheckArray33","taskin");
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.e("CheckArray33","taskindoin1");
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The request carries the collection folder as fname and the build's pass value.
            nameValuePairs.add(new BasicNameValuePair("fname", initialParameter));
            nameValuePairs.add(new BasicNameValuePair("pass", BuildConfig.pass));


            Log.e("CheckArray33","taskindoin2");
            // Making a request to url and getting response
            json = sh.makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET, nameValuePairs);
            if (isCancelled()) {
                // The load that replaces a cancelled one fills the list alone.
                return null;
            }

            // Each element of the "images" array needs a name and a path. A missing key or an
            // unparsable body throws and is caught, leaving the entries added so far, so
            // onPostExecute still shows the list.
            try {

                JSONObject jsonObj = new JSONObject(json);
                JSONArray images = jsonObj.getJSONArray("images");

                for (int i = 0; i < images.length(); i++) {
                    JSONObject c = images.getJSONObject(i);

                    String name = c.getString("name");
                    String path = c.getString("path");
                    // For name "Paper" the icon URL is BuildConfig.floderurl followed by
                    // "DiyNew/DIYapp/DIY art and craft/icon/Paper.jpg".
                    String urlweb = BuildConfig.floderurl + "DiyNew/DIYapp/DIY art and craft/icon/"+name+".jpg";

                    arrayList.add(new ModelList(name,urlweb,path));

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("CheckArray33","taskindoin3");
            }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Log.e("CheckArray33",""+arrayList.size());
            // Only a null response counts as a failure; a response that parsed to no entries shows
            // an empty list.
            if(json==null)
            {
                progressBar.setVisibility(View.GONE);
                nointernet.setVisibility(View.VISIBLE);
                nointernet.setText("Too Slow Internet Connectivity ");
                retry.setVisibility(View.VISIBLE);
                offline.setVisibility(View.VISIBLE);

            } else {





                if (list != null || (progressBar) != null) {

                    list.setVisibility(View.VISIBLE);
                    Log.d("check451", "yes1");
                    progressBar.setVisibility(View.GONE);

                    // A new adapter is built on each successful load, and setUserVisibleHint takes
                    // a non-null adapter as the sign that this view already shows data.
                    categoryAdapter = new RecyclerAdapterImagecat(getContext(), arrayList, "ideas");
                    list.setAdapter(categoryAdapter);
                }
            }

        }







}







}
