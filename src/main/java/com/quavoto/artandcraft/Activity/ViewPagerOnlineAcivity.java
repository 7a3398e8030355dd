/*
 * Builds a ViewPager in code inside the shared placeholder layout. It fills the pager with one
 * page per entry of the "data" list and then jumps to the page whose index arrives as text in
 * "key1".
 */
package com.quavoto.artandcraft.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.artandcraft.Adapter.ADopterViewPagerOnline1;
import com.quavoto.artandcraft.R;

/** Swipeable pages of the images in "data", opened at the index "key1" (as text). */
public class ViewPagerOnlineAcivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Main2Activity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_acivity);
        Intent intent = getIntent();
        VadioListAcitvity.setUpToolbar(this, intent.getStringExtra("title"));
        ViewPager viewPager = new ViewPager(this);
        ((ViewGroup) findViewById(R.id.your_placeholder)).addView(viewPager);
        viewPager.setAdapter(new ADopterViewPagerOnline1(this, intent.getStringArrayListExtra("data")));
        // key1 must be decimal text such as "3", which parseInt turns into the index. This call
        // comes after setAdapter because ViewPager ignores the current item while it has no
        // adapter.
        viewPager.setCurrentItem(Integer.parseInt(intent.getStringExtra("key1")));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
