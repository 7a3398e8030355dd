/*
 * Shows one category's videos. After applying the shared theme, it sets the toolbar title from the
 * "title" extra and places a FourFragment, built from the "urlParameter" and "title" extras, in
 * the placeholder.
 */
package com.quavoto.artandcraft.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quavoto.artandcraft.Fragment.FourFragment;
import com.quavoto.artandcraft.R;

/** The videos of one category, listed by FourFragment. */
public class VadioListAcitvity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Main2Activity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_acivity);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setUpToolbar(this, title);
        // replace leaves exactly one fragment in the placeholder. The transaction runs on every
        // onCreate, including after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.your_placeholder,
                FourFragment.newInstance(intent.getStringExtra("urlParameter"), title)).commit();
    }

    /** The toolbar with the given title and an up arrow, as the other screens set it. */
    static void setUpToolbar(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must follow it. The built-in title is hidden and the toolbar's own title is shown
        // instead.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and returns to whichever screen opened this one; returning true
        // reports the event as handled.
        onBackPressed();
        return true;
    }
}
