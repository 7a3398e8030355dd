/*
 * Builds the offline category list from stored URL rows. It keeps the first URL seen for each
 * type, in query order, and makes a ModelList per type with that URL as its icon, shown through
 * the shared category adapter. A tap passes the type name as "title" to OfflineGridviewActivity;
 * this is the same title GridViewFragment stores rows under.
 */
package com.quavoto.artandcraft.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.Activity.OfflineGridviewActivity;
import com.quavoto.artandcraft.Adapter.RecyclerAdapterImagecat;
import com.quavoto.artandcraft.Model.ModelList;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.data.DatabaseHelper;
import com.quavoto.artandcraft.data.UrlDetails;
import com.quavoto.artandcraft.other.RecyclerTouchListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The categories seen online before, one row per stored type, each with its first stored image
 * as icon; a tap opens that category's stored grid.
 */
public class OfflineCateFragment extends Fragment {
    public static OfflineCateFragment newInstance(String name, String id) {
        OfflineCateFragment fragment = new OfflineCateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in OfflineFragment: the offline screens may open without the home screen before them.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // LinkedHashMap keeps types in the order they first appear, so the list follows the query
        // order.
        Map<String, String> firstUrls = new LinkedHashMap<>();
        final ArrayList<ModelList> arrayList = new ArrayList<>();
        try {
            for (UrlDetails details : OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class).geUrlDao().queryForAll()) {
                // Only the first row per type is kept: rows (Paper, a.jpg), (Paper, b.jpg),
                // (Cards, c.jpg) give Paper → a.jpg and Cards → c.jpg.
                if (!firstUrls.containsKey(details.type)) {
                    firstUrls.put(details.type, details.imageurl);
                }
            }
        } catch (SQLException e) {
            // A query failure is only logged; any types collected before it are still shown.
            Log.d("OfflineCateFragment", "" + e);
        } finally {
            // Released in finally so the helper's use count stays balanced.
            OpenHelperManager.releaseHelper();
        }
        for (Map.Entry<String, String> entry : firstUrls.entrySet()) {
            // The type serves as both name and path, and its first URL becomes the icon.
            arrayList.add(new ModelList(entry.getKey(), entry.getValue(), entry.getKey()));
        }
        // No stored rows gives an empty list; the toast appears and the empty list is still
        // attached.
        if (arrayList.isEmpty()) {
            Toast.makeText(getActivity(), "Need 1st time internet Connection", Toast.LENGTH_LONG).show();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerAdapterImagecat(getActivity(), arrayList, "offline"));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OfflineGridviewActivity.class);
                // The name is read from the same list the adapter shows, so the tapped position
                // always matches a row.
                intent.putExtra("title", arrayList.get(position).getName());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return view;
    }
}
