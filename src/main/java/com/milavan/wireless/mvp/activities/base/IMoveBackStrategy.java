package com.milavan.wireless.mvp.activities.base;

/**
 * A web page's host that decides whether back moves the task to the background.
 */
public interface IMoveBackStrategy {
    boolean shouldMoveBack(Object paramater);
}
