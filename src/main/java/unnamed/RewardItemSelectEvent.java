package unnamed;

/**
 * The wish-free reward card's item at an index was selected; the card sends the index as text, and
 * text that is no number throws here, in the card's event handler.
 */
public class RewardItemSelectEvent {
    private final int index;

    public RewardItemSelectEvent(String param) {
        this.index = Integer.parseInt(param.trim());
    }

    public int getIndex() {
        return index;
    }
}
