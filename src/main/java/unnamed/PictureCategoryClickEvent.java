package unnamed;

import com.milavan.wireless.recommend.CNRecommendView;

/**
 * A picture category of the recommend feed's title bar was clicked: its category, and the page whose
 * feed shows the bar.
 */
public class PictureCategoryClickEvent {
    public String category;
    public CNRecommendView.PageSource pageSource;

    public PictureCategoryClickEvent(String category, CNRecommendView.PageSource pageSource) {
        this.category = category;
        this.pageSource = pageSource;
    }
}
