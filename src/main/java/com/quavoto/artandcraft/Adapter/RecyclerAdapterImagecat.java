/*
 * Holds the pieces the app's list adapters share: the display options, the bind method that fills
 * a category row, and the Holder used by every RecyclerView adapter. Its own adapter inflates
 * row_category for each item and delegates to bind, so category rows look the same in RecyclerView
 * and ListView screens.
 */
package com.quavoto.artandcraft.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.Model.ModelList;
import com.quavoto.artandcraft.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Category rows of a RecyclerView: the name and the icon loaded from the item's URL. */
public class RecyclerAdapterImagecat extends RecyclerView.Adapter<RecyclerAdapterImagecat.Holder> {
    /** Kept in memory and on disc, so icons seen once also show offline. */
    static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.color.white)
            .showImageForEmptyUri(R.color.Grey).showImageOnFail(R.color.Grey).build();

    private final Context context;
    private final ArrayList<ModelList> arrayList;

    public RecyclerAdapterImagecat(Context context, ArrayList<ModelList> arrayList, String type) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /** Fills a row_category row with the item's name and icon; MainCategoryAdopter shares it. */
    static void bind(View row, ModelList item) {
        ((TextView) row.findViewById(R.id.name)).setText(item.getName());
        // The loader cancels any earlier load aimed at the same ImageView, so a recycled row does
        // not end up showing the previous item's icon.
        ImageLoader.getInstance().displayImage(item.getUrl(), (ImageView) row.findViewById(R.id.icon), OPTIONS);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Same binding as MainCategoryAdopter.getView, so a change to bind affects both lists.
        bind(holder.itemView, arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /** A row of any of the app's RecyclerView adapters; they bind by id. */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
