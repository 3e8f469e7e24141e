/*
 * Calls ACDSContext.addInitTask(false), but only once an initializer is set on the context.
 */
package com.taobao.acds.core.timer;

import com.taobao.acds.ACDSContext;

public class ACDSInitTask {
    public void run() {
        if(null != ACDSContext.getInstance().mACDSInitializer) {
            ACDSContext.addInitTask(false);
        }
    }
}
