/*
 * Ranks topic initialisation as HIGH, MIDDLE or LOW, carrying the numeric levels 1, 2 and 3.
 */
package com.milavan.wireless.cdss.comon;

public enum TopicInitPriority {

    HIGH(1),
    MIDDLE(2),
    LOW(3);

    private int level;

    TopicInitPriority(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /** The priority of a level; an unknown level is LOW. */
    public static TopicInitPriority getTopicInitPriority(int level) {
        // Finds a constant by its level: getTopicInitPriority(2) gives MIDDLE, while 0 or 4 match
        // nothing and fall through.
        for (TopicInitPriority priority : values()) {
            if (priority.level == level) {
                return priority;
            }
        }
        return LOW;
    }

}
