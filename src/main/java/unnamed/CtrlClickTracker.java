package unnamed;

/**
 * The clicks of configured entry cells: the cell's key as a control click, and the spm of the page
 * the click leads to.
 */
public class CtrlClickTracker {

    public static void trackItemClick(String key) {
        StatisticsTracker.ctrlClick(key);
    }

    /** A control's click on the given page. */
    public static void ctrlClick(String pageName, String ctrl) {
        StatisticsTracker.ctrlClickOn(pageName, ctrl);
    }

    public static void updateSpmUrl(String spmUrl) {
        StatisticsTracker.updateSpmUrl(spmUrl);
    }
}
