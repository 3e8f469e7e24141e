package unnamed;

import java.util.Map;

/**
 * Event template which contains a list of pre-defined event Ids
 * 模板基类
 */
public abstract class EventTemplate {

    /**
     * Get a list of pre-defined event Ids
     * @return list of pre-defined event Ids
     */
    public abstract int[] getEventIds();

    /**
     * Build standard parameters from event information
     * 默认返回null
     * @param controlName
     * @param eventId
     * @param arg1
     * @param arg2
     * @param arg3
     * @return map of extra parameters
     */
    public Map<String, String> buildParams(String controlName, int eventId, String arg1, String arg2, String arg3) {
        return null;
    }

    /**
     * Build standard parameters with extra parameters
     * 默认忽略extraParams
     * @param controlName
     * @param eventId
     * @param arg1
     * @param arg2
     * @param arg3
     * @param extraParams
     * @return map of extra parameters
     */
    public Map<String, String> buildParams(String controlName, int eventId, String arg1, String arg2, String arg3, Map<String, String> extraParams) {
        // Drops extraParams by default. A subclass must override this overload to use them.
        return buildParams(controlName, eventId, arg1, arg2, arg3);
    }

    /**
     * array的第一个元素为-1时代表全部
     */
    public static boolean containsOrAll(final int[] array, final int n) {
        boolean rs = false;
        if (null != array) {
            // The array must be non-empty, or this index throws. -1 is a wildcard only at index 0,
            // so {5,-1} matches only 5 and -1. A null array matches nothing.
            if (array[0] == -1) {
                rs = true;
            } else {
                for(int i : array) {
                    if (n == i) {
                        rs = true;
                        break;
                    }
                }
            }
        }

        return rs;
    }
}
