package unnamed;

import com.milavan.wireless.recommend.CNRecommendView;

/**
 * Posted when a tab of the post feed's tab bar is tapped: the tab's id (its index in the bar) and
 * the page the bar sits on.
 */
public class TabBarClickEvent {
    private final String tabId;
    private final CNRecommendView.PageSource pageSource;

    public TabBarClickEvent(String tabId, CNRecommendView.PageSource pageSource) {
        this.tabId = tabId;
        this.pageSource = pageSource;
    }

    public CNRecommendView.PageSource getPageSource() {
        return pageSource;
    }

    /** The tapped tab's index; an id that is no number throws NumberFormatException. */
    public int getTabIndex() {
        return Integer.parseInt(tabId);
    }
}
