/*
 * Supplies row_category rows to a ListView-style AdapterView. It reuses the recycled row when one
 * is offered and fills it through the same bind method that the RecyclerView category adapter
 * uses.
 */
package com.quavoto.artandcraft.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavoto.artandcraft.Model.ModelList;
import com.quavoto.artandcraft.R;

import java.util.ArrayList;

/** Category rows of a list: the name and the icon loaded from the item's URL. */
public class MainCategoryAdopter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ModelList> arrayList;

    public MainCategoryAdopter(Context context, ArrayList<ModelList> arrayList, String type) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a new row on every scroll. bind overwrites both the
        // name and the icon, so nothing from the previous item remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);
        RecyclerAdapterImagecat.bind(row, arrayList.get(position));
        return row;
    }
}
