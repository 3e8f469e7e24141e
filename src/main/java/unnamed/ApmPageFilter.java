package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Pages that the performance monitor leaves out: of the launch measure, or of the page parse.
 */
public class ApmPageFilter {
    private static final Set<String> launchIgnore = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> parseIgnore = Collections.synchronizedSet(new HashSet<String>());

    public static void addLaunchIgnore(String pageName) {
        launchIgnore.add(pageName);
    }

    public static void addParseIgnore(String pageName) {
        parseIgnore.add(pageName);
    }

    public static boolean isLaunchIgnored(String pageName) {
        return launchIgnore.contains(pageName);
    }

    public static boolean isParseIgnored(String pageName) {
        return parseIgnore.contains(pageName);
    }
}
