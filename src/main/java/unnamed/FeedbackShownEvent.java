package unnamed;

/**
 * Posted when a feed item's feedback was shown or sent: the page type it belongs to.
 */
public class FeedbackShownEvent {

    private int pageType;

    public FeedbackShownEvent(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }
}
