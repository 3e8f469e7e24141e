package com.milavan.wireless.components.hybrid.model;

/**
 * A line a page logs: level, module, content, and the log it goes to.
 */
public class LogModel extends HybridBaseModel {
    public String logModule;
    public String level;
    public String module;
    public String content;
}
