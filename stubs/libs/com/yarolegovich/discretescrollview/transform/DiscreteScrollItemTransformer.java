// Stand-in for DiscreteScrollView's DiscreteScrollItemTransformer.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: 0 for the centred item, -1 / 1 one item width to the left / right (clamped). */
    void transformItem(View item, float position);
}
