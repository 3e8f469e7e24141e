/*
 * One notice entry parsed from JSON: its content plus an optional time window and app version
 * bounds. NoticeSelector treats 0 or empty as no limit.
 */
package unnamed;

public class NoticeItem {
    public String content;
    public String startTime;
    public String endTime;
    public int minAppVersion;
    public int maxAppVersion;
}
