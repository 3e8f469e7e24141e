package unnamed;

/**
 * The clicks of configured entry cells: the cell's key as a control click, and the spm of the page
 * the click leads to.
 */
public class CtrlClickTracker {

    public static void trackItemClick(String key) {
        StatisticsTracker.ctrlClick(key);
    }

    public static void updateSpmUrl(String spmUrl) {
        StatisticsTracker.updateSpmUrl(spmUrl);
    }
}
