package unnamed;

/**
 * The pull-to-refresh position that the frame hands its UI handlers: PullIndicator's state under
 * the names the headers read.
 */
public class PositionChangeInfo extends PullIndicator {

    public int getCurrentPos() {
        return getCurrentPosition();
    }

    public int getLastPos() {
        return getLastPosition();
    }

    public float getOffsetProgress() {
        return getPercent();
    }
}
