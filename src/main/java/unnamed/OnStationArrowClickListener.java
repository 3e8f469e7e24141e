package unnamed;

/**
 * Told when the nearby-station arrow is tapped: showAll is true when the full station list unfolds,
 * false when it folds back.
 */
public interface OnStationArrowClickListener {
    void onArrowClick(boolean showAll);
}
