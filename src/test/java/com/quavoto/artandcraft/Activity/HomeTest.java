package com.quavoto.artandcraft.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class HomeTest extends AppTest {
    @Test
    public void homeListsStepByStepCategories() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        ListView list = home.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Clay Pot", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
