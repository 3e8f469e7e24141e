package com.milavan.wireless.footer.Iface;

import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;

/**
 * Told which footer fragment is now the one shown, so the host can follow its inner list.
 */
public interface RecommendFooterFragmentChangeListener {
    void innerFragmentChanged(BaseRecommendFooterFragment fragment);
}
