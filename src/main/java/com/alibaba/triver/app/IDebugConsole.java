/*
 * Lets callers show or hide a debug console view.
 */
package com.alibaba.triver.app;

public interface IDebugConsole {

    void setConsoleVisible(boolean visible);
}
