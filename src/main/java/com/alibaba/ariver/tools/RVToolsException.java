/*
 * Unchecked exception thrown when RVTools setup fails, optionally wrapping the underlying cause.
 */
package com.alibaba.ariver.tools;

public class RVToolsException extends RuntimeException {

    public RVToolsException(String msg) {
        super(msg);
    }

    public RVToolsException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
