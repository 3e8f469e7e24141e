package com.milavan.wireless.recommend.intf;

import com.milavan.wireless.recommend.RecommendInnerFragment;

/**
 * Told which recommendation tab's fragment is now the one shown.
 */
public interface RecommedInnerFragmentChangeListener {
    void innerFragmentChanged(RecommendInnerFragment fragment);
}
