/*
 * Binds each YouTube item to a row_video row. The item's snippet supplies the title and channel
 * text, and its medium thumbnail URL goes to the shared image loader with the common options. Rows
 * use the shared field-less Holder, so every view is looked up by id at bind time.
 */
package com.quavoto.artandcraft.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.artandcraft.Model.ModelSnippet;
import com.quavoto.artandcraft.Model.ModelYoutubeItem;
import com.quavoto.artandcraft.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Video rows: thumbnail, title and channel. */
public class RecyclerAdapterYoutube extends RecyclerView.Adapter<RecyclerAdapterImagecat.Holder> {
    private final Context context;
    private final ArrayList<ModelYoutubeItem> youtubeItems;

    public RecyclerAdapterYoutube(Context context, ArrayList<ModelYoutubeItem> youtubeItems) {
        this.context = context;
        this.youtubeItems = youtubeItems;
    }

    @NonNull
    @Override
    public RecyclerAdapterImagecat.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerAdapterImagecat.Holder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerAdapterImagecat.Holder holder, int position) {
        // Each item must carry a snippet, and that snippet must carry thumbnails with a medium
        // entry, because every level of this chain is dereferenced.
        ModelSnippet snippet = youtubeItems.get(position).getSnippet();
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(snippet.getVideoTitle());
        ((TextView) holder.itemView.findViewById(R.id.channel)).setText(snippet.getChannelTitle());
        ImageLoader.getInstance().displayImage(snippet.getThumbnails().getMediumThumb().getUrl(),
                (ImageView) holder.itemView.findViewById(R.id.icon), RecyclerAdapterImagecat.OPTIONS);
    }

    @Override
    public int getItemCount() {
        return youtubeItems.size();
    }
}
