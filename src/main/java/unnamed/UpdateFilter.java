/*
 * A false result makes CdssManager's cleanTopic callback return false for that topic.
 */
package unnamed;

public interface UpdateFilter {
    boolean shouldAccept(String topic);
}
