/*
 * Creates pages only as the pager asks for them. For each position it builds a fit-centred
 * ImageView, starts the shared loader on that URL with the common cache options, and adds the view
 * to the container; destroyItem removes it again. The ImageView itself is the key object the pager
 * tracks, which is why isViewFromObject compares by identity.
 */
package com.quavoto.artandcraft.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** One page per image URL, each showing the whole image. */
public class ADopterViewPagerOnline1 extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> arrayList;

    public ADopterViewPagerOnline1(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loading is asynchronous. The page shows the white placeholder until the image arrives,
        // and grey when the URL is empty or the load fails.
        ImageLoader.getInstance().displayImage(arrayList.get(position), image, RecyclerAdapterImagecat.OPTIONS);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
