package com.milavan.bifrost.jsbridge.dataStructure;

/**
 * One log line printed by the JS context: its level and message.
 */
public class ContextLog {

    public int level;

    public String message;
}
