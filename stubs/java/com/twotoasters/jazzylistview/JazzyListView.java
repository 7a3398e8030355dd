// Small working replacement for jazzylistview's JazzyListView (not served here): a ListView that
// plays its transition effect on each row as it scrolls into view.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.twotoasters.jazzylistview.effects.CardsEffect;

public class JazzyListView extends ListView implements AbsListView.OnScrollListener {
    private CardsEffect effect;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call replaces this listener and stops the effect, whereas
        // the library chains the app's listener.
        setOnScrollListener(this);
    }

    /**
     * Takes only CardsEffect; the library also accepts other effects.
     */
    public void setTransitionEffect(CardsEffect effect) {
        this.effect = effect;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int last = firstVisibleItem + visibleItemCount - 1;
        // Rows on screen at the first layout are not animated, only those that come in later.
        if (effect != null && firstVisible >= 0) {
            for (int position = Math.max(lastVisible + 1, firstVisibleItem); position <= last; position++) {
                effect.animate(getChildAt(position - firstVisibleItem), 1);
            }
            for (int position = firstVisibleItem; position < Math.min(firstVisible, last + 1); position++) {
                effect.animate(getChildAt(position - firstVisibleItem), -1);
            }
        }
        firstVisible = firstVisibleItem;
        lastVisible = last;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
