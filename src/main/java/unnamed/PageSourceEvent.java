package unnamed;

import com.milavan.wireless.recommend.CNRecommendView;

/**
 * Tells listeners which recommend page the reward float bar was shown on.
 */
public class PageSourceEvent {
    public CNRecommendView.PageSource pageSource;

    public PageSourceEvent(CNRecommendView.PageSource pageSource) {
        this.pageSource = pageSource;
    }
}
