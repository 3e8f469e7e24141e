/*
 * Describes a data topic by name and business version, whether it needs a logged-in user, and its
 * init priority level. Each longer constructor calls the shorter one and then sets its extra
 * field.
 */
package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.comon.TopicInitPriority;

public class Topic {
    public String name;
    public String version; // 业务版本号

    public boolean needLogin;
    /** The init priority's level (TopicInitPriority); a topic given none is initialised first. */
    public int priority = TopicInitPriority.HIGH.getLevel();

    public Topic(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public Topic(String name, String version, boolean needLogin) {
        this(name, version);
        this.needLogin = needLogin;
    }

    public Topic(String name, String version, boolean needLogin, TopicInitPriority priority) {
        this(name, version, needLogin);
        // A null priority keeps the default level.
        if (priority != null) {
            this.priority = priority.getLevel();
        }
    }
}
