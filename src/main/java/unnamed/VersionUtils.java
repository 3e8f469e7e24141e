/*
 * Compares dotted numeric version strings and checks whether a named schema is registered with
 * TopicManager.
 */
package unnamed;

public class VersionUtils {
    /**
     * 按点分隔逐段比较版本号，返回 -1、0 或 1
     */
    public static int compareVersion(String version1, String version2) {
        // Example: "1.2.10" vs "1.2.9" stops at index 2 and compares 10 with 9, giving 1; "1.2" vs
        // "1.2.0" matches both segments, then the longer wins, giving -1. A differing segment that
        // is not an integer throws NumberFormatException.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLen = Math.min(versionArr1.length, versionArr2.length);//取最小长度值
        //循环判断每位的大小
        while (idx < minLen
                && versionArr1[idx].equals(versionArr2[idx])) {
            ++idx;
        }
        //如果已经分出大小则直接返回，如果未分出大小则再比较位数，有子版本的为大；
        return idx < minLen
                ? Integer.signum(Integer.valueOf(versionArr1[idx]).compareTo(Integer.valueOf(versionArr2[idx])))
                : Integer.signum(versionArr1.length - versionArr2.length);
    }

    public static boolean isInstalled(String name) {
        return TopicManager.getInstance().getSchemaConfig(name) != null;
    }

}
