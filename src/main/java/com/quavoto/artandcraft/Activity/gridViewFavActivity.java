package com.quavoto.artandcraft.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.Adapter.RecyclerAdapterImage;
import com.quavoto.artandcraft.R;
import com.quavoto.artandcraft.data.DatabaseHelper;
import com.quavoto.artandcraft.data.DesignDetails;
import com.quavoto.artandcraft.other.RecyclerTouchListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

/** A grid of the images saved on this device, each shown from its file; a tap opens the pager. */
public class gridViewFavActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate before the adapter is set. Both the grid and the intent sent on a
     * tap read this same list.
     */
    final ArrayList<String> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Main2Activity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_acivity);
        VadioListAcitvity.setUpToolbar(this, "Favourite");
        try {
            for (DesignDetails details : OpenHelperManager.getHelper(this, DatabaseHelper.class).getDesignDao().queryForAll()) {
                // A row can name a file that was never written, when saving had no permission.
                if (new File(details.imageaddress).exists()) {
                    arrayList.add("file://" + details.imageaddress);
                }
            }
        } catch (SQLException e) {
            // A database failure is only logged. The list keeps whatever was added before the
            // failure, possibly nothing, and the empty-list check below still runs.
            Log.d("fav", "" + e);
        } finally {
            // Each getHelper is paired with releaseHelper; OpenHelperManager counts these pairs to
            // decide when to close the database.
            OpenHelperManager.releaseHelper();
        }
        // The grid is still built when the list is empty, so the toast appears over an empty grid.
        if (arrayList.isEmpty()) {
            Toast.makeText(this, "No saved images yet", Toast.LENGTH_LONG).show();
        }
        RecyclerView recyclerView = new RecyclerView(this);
        ((ViewGroup) findViewById(R.id.your_placeholder)).addView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new RecyclerAdapterImage(this, arrayList, ""));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(gridViewFavActivity.this, ViewPagerOnlineAcivity.class);
                intent.putStringArrayListExtra("data", arrayList);
                // The position is sent as text because the pager screen reads key1 as a string and
                // parses it.
                intent.putExtra("key1", "" + position);
                intent.putExtra("title", "Favourite");
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
