package unnamed;

import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.HashMap;

/**
 * The home cards' exposure and click events, sent through the app's statistics.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void exposure(String pageName, String controlName) {
        MilavanStatistics.exposure(pageName, controlName);
    }

    public static void ctrlClick(String pageName, String controlName) {
        MilavanStatistics.ctrlClick(pageName, controlName);
    }

    public static void ctrlClick(String pageName, String controlName, HashMap<String, String> map) {
        MilavanStatistics.ctrlClick(pageName, controlName, map);
    }
}
