/*
 * Process-wide atomic counter that ExecScheduler uses to mark one request in every thousand as
 * sampled; decrementBy keeps it from growing without bound.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.atomic.AtomicInteger;

public class SeqCounter {
    private static AtomicInteger counter = new AtomicInteger();

    public static int getValue(){
        return counter.get();
    }

    public static int increment(){
        return counter.incrementAndGet();
    }

    public static int decrementBy(int num){
        return counter.addAndGet(-num);
    }
}
