package unnamed;

/**
 * Posted when the user's "forbid recommendations" setting is known: whether it is on.
 */
public class ForbidRecommendEvent {

    public boolean openForbidRecommend;

    public ForbidRecommendEvent(boolean openForbidRecommend) {
        this.openForbidRecommend = openForbidRecommend;
    }
}
