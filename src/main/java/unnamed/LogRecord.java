/*
 * Holds one log entry's level, content and module as plain strings.
 */
package unnamed;

public class LogRecord {
    public String level;
    public String content;
    public String module;
}
