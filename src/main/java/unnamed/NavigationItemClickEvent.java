package unnamed;

import com.milavan.wireless.recommend.CNRecommendView;

/**
 * The navigation item of the recommend feed's title bar was clicked, on the page whose feed shows
 * the bar.
 */
public class NavigationItemClickEvent {
    public CNRecommendView.PageSource pageSource;

    public NavigationItemClickEvent(CNRecommendView.PageSource pageSource) {
        this.pageSource = pageSource;
    }
}
