package com.milavan.wireless.hybrid.model;

/**
 * A page's log line (the logger call): its level ("debug", "info", ...), module and text.
 */
public class LoggerModel {
    public String level;
    public String module;
    public String content;
}
