// Small working replacement for jazzylistview's CardsEffect (not served here): a row that scrolls
// in starts tipped back and pushed off by its own height, then settles flat in place.
package com.twotoasters.jazzylistview.effects;

import android.view.View;

public class CardsEffect {
    private static final int DURATION = 600;

    /** scrollDirection is 1 for a row entering at the bottom and -1 for one entering at the top. */
    public void animate(View item, int scrollDirection) {
        item.setPivotY(scrollDirection > 0 ? 0 : item.getHeight());
        item.setRotationX(90 * scrollDirection);
        item.setTranslationY(item.getHeight() * scrollDirection);
        item.animate().rotationX(0).translationY(0).setDuration(DURATION).start();
    }
}
