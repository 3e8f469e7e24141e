/*
 * Keeps a plain int tally that add raises by one, clear resets to zero and getCount reads back.
 */
package com.alibaba.ariver.jsapi.logging.jsapi;

import com.alibaba.ariver.app.api.monitor.jsapi.RVJSApiCounter;

public class RVJSApiCounterImpl implements RVJSApiCounter {

    private int count;

    @Override
    public void clear() {
        count = 0;
    }

    @Override
    public void add() {
        count ++;
    }

    @Override
    public int getCount() {
        return count;
    }
}
