/*
 * Shows a two-column grid of image URLs that were saved in the local ORMLite table, filtered by
 * the type passed in through newInstance. onCreate reads the arguments and sets up the image
 * loader. onCreateView then queries the table through a helper that getHelper acquires lazily and
 * onDestroy releases. It fills one shared URL list that feeds both the grid adapter and the tap
 * handler. A tap opens the pager activity with the whole list and the tapped index. When the query
 * fails, useEmptyList supplies an empty result so the view still builds.
 */
package com.quavoto.artandcraft.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.Activity.ViewPagerOnlineAcivity;
import com.quavoto.artandcraft.Adapter.RecyclerAdapterImage;
import com.quavoto.artandcraft.Model.ModelImage;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.data.DatabaseHelper;
import com.quavoto.artandcraft.data.UrlDetails;
import com.quavoto.artandcraft.other.RecyclerTouchListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.UnaryOperator;

public class OfflineFragment extends Fragment {
    /**
     * type selects which rows are queried and is also sent to the pager as its title; name becomes
     * the activity title.
     */
    String type;
    String name;
    /**
     * Null whenever no helper is held; getHelper sets it on first use and onDestroy clears it
     * after releasing.
     */
    private DatabaseHelper databaseHelper = null;
    String id;
    private Dao<UrlDetails,Integer> urlDao;
    private List<UrlDetails> urlList ;
    /**
     * The grid adapter and the tap handler share this one list object, so the tile at position N
     * is index N in the list sent to the pager.
     */
    ArrayList<String> arrayList=new ArrayList<>();
    ArrayList<ModelImage> urlmodelnew;
    /**
     * Arguments go in a Bundle so that onCreate can read them back, including after the system
     * recreates the fragment.
     */
    public static OfflineFragment newInstance(String name, String type,String id) {
        OfflineFragment fragment = new OfflineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("type", type);
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }
    public RecyclerView recyclerView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, container, false);
        // name is already set here because onCreate runs before onCreateView.
        getActivity().setTitle(name);
        recyclerView=view.findViewById(R.id.recyclerView);
        // Two columns: five URLs give three rows, with a single image in the last one.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        try {
            urlDao = getHelper().geUrlDao();
            Log.d("check855",""+type);
             // Concatenating with "" turns a null type into the text "null" instead of passing
             // null to eq.
             urlList=urlDao.queryBuilder().where().eq("type",""+type).query();
            Log.d("check855",""+urlList.size());
        }
        catch (Exception e){
            // Any failure is only logged. urlList keeps its previous value, which is null on
            // the first creation of the view.
            Log.d("check5",""+e);
        }
        // After useEmptyList, size() returns 0, so the toast branch below runs instead of the
        // adapter setup.
        if (urlList==null){
            useEmptyList();
        }
        // A view built again lists the rows once, not after the ones from before.
        arrayList.clear();
        if(urlList.size()>0){
            Log.d("Check5875","yes"+urlList.size());
            urlmodelnew=new ArrayList<>();
            for (int i=0;i<urlList.size();i++){
                String imageurl=urlList.get(i).imageurl;
                arrayList.add(imageurl);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter takes arrayList itself, the same object the click handler passes to the
            // pager.
            RecyclerAdapterImage adapter=new RecyclerAdapterImage(getActivity(),arrayList,"");
            recyclerView.setAdapter(adapter);

        }else {
            // Shown whenever no row matches, which also covers a failed query.
            Toast.makeText(getActivity(),"Need 1st time internet Connection",Toast.LENGTH_LONG).show();
        }



            // A listener is added to the RecyclerView of each new view, whether or not any rows
            // were found; with no adapter there are no items to tap.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                    recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    Intent intent = new Intent(getContext(), ViewPagerOnlineAcivity.class);
                    // The pager gets every URL plus the tapped index as a string; tapping the
                    // third tile sends "2".
                    intent.putStringArrayListExtra("data", arrayList);
                    intent.putExtra("key1", "" + position);
                    intent.putExtra("title", "" + type);
                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString("name");
            type = getArguments().getString("type");
            id = getArguments().getString("id");

        }

        // Initialised here so the loader is configured before onCreateView creates the grid
        // adapter.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));

    }

    /**
     * Returns the same helper on every call until onDestroy releases it, so it is acquired at most
     * once per fragment life.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper that getHelper acquired, as OpenHelperManager counts acquisitions.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
    // Replaces a missing query result with an always-empty list
    void useEmptyList(){
        // onCreateView reads only size() from this list, which returns 0; the other methods return
        // fixed values and store nothing.
        urlList =new List<UrlDetails>() {
            @Override
            public int size() {
                return 0;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public boolean contains(Object o) {
                return false;
            }

            @NonNull
            @Override
            public Iterator<UrlDetails> iterator() {
                return null;
            }

            @NonNull
            @Override
            public Object[] toArray() {
                return new Object[0];
            }

            @NonNull
            @Override
            public <T> T[] toArray(@NonNull T[] a) {
                return null;
            }

            @Override
            public boolean add(UrlDetails urlDetails) {
                return false;
            }

            @Override
            public boolean remove(Object o) {
                return false;
            }

            @Override
            public boolean containsAll(@NonNull Collection<?> c) {
                return false;
            }

            @Override
            public boolean addAll(@NonNull Collection<? extends UrlDetails> c) {
                return false;
            }

            @Override
            public boolean addAll(int index, @NonNull Collection<? extends UrlDetails> c) {
                return false;
            }

            @Override
            public boolean removeAll(@NonNull Collection<?> c) {
                return false;
            }

            @Override
            public boolean retainAll(@NonNull Collection<?> c) {
                return false;
            }

            @Override
            public void replaceAll(UnaryOperator<UrlDetails> operator) {

            }

            @Override
            public void sort(Comparator<? super UrlDetails> c) {

            }

            @Override
            public void clear() {

            }

            @Override
            public UrlDetails get(int index) {
                return null;
            }

            @Override
            public UrlDetails set(int index, UrlDetails element) {
                return null;
            }

            @Override
            public void add(int index, UrlDetails element) {

            }

            @Override
            public UrlDetails remove(int index) {
                return null;
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }

            @Override
            public int lastIndexOf(Object o) {
                return 0;
            }

            @NonNull
            @Override
            public ListIterator<UrlDetails> listIterator() {
                return null;
            }

            @NonNull
            @Override
            public ListIterator<UrlDetails> listIterator(int index) {
                return null;
            }

            @NonNull
            @Override
            public List<UrlDetails> subList(int fromIndex, int toIndex) {
                return null;
            }

            @Override
            public Spliterator<UrlDetails> spliterator() {
                return null;
            }
        };
    }
}
