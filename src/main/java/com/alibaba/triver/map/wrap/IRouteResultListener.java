/*
 * Callback for a route request's outcome: success, distance, duration and error code.
 */
package com.alibaba.triver.map.wrap;

public interface IRouteResultListener {
    public void onRouteResult(boolean success, float distance, long duration, int error_code);
}
