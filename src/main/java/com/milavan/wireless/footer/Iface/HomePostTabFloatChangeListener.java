package com.milavan.wireless.footer.Iface;

import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;

/**
 * Told that the post tab's floating state changed, with the fragment shown.
 */
public interface HomePostTabFloatChangeListener {
    void onFloatChange(BaseRecommendFooterFragment currentShowFragment);
}
