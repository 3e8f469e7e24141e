package com.taobao.update.framework;

/**
 * One step of an update flow. A step reads the task it is given and marks it failed (success,
 * errorCode, errorMsg) to stop the flow; each step implements the form its flow calls.
 */
public interface Processor<T extends TaskInfo> {

    /**
     * The step on a task of this flow.
     */
    default void execute(T task) {
    }

    /**
     * The step on an apk update context.
     */
    default void execute(UpdateContext context) {
    }

    /**
     * The step on a bundle update context.
     */
    default void process(T context) {
    }
}
