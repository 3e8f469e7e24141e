package unnamed;

/**
 * Posted when the home screen's tab changes: the index of the tab now shown.
 */
public class TabChangeEvent {

    public int index;
}
