package com.taobao.update.framework;

/**
 * The state of a bundle or apk update task: where its files are kept while it runs.
 */
public class TaskContext extends UpdateContext {

    /**
     * The folder the task downloads and unpacks into.
     */
    public String workDir;

    /**
     * The downloaded patch file.
     */
    public String patchFilePath;
}
