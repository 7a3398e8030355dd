/*
 * Inflates row_image for each cell and binds it by passing the cell's root view, as an ImageView,
 * to the shared image loader with the URL at that position. It reuses the common Holder and
 * display options from RecyclerAdapterImagecat.
 */
package com.quavoto.artandcraft.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Grid cells, each showing the image at one URL. */
public class RecyclerAdapterImage extends RecyclerView.Adapter<RecyclerAdapterImagecat.Holder> {
    private final Context context;
    private final ArrayList<String> arrayList;

    public RecyclerAdapterImage(Context context, ArrayList<String> arrayList, String type) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerAdapterImagecat.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerAdapterImagecat.Holder(LayoutInflater.from(context).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerAdapterImagecat.Holder holder, int position) {
        ImageLoader.getInstance().displayImage(arrayList.get(position), (ImageView) holder.itemView,
                RecyclerAdapterImagecat.OPTIONS);
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on every call, so later changes to the list appear only
        // after the adapter is notified.
        return arrayList.size();
    }
}
