// Stand-in for the maker's init scheduler: holds the listener that b.a(InitJobExceptionListener)
// sets and that a failing InitTask reports to.
package com.alibaba.android.initscheduler;

import com.alibaba.android.initscheduler.listener.InitJobExceptionListener;

public class InitExceptionHandler {
    public static volatile InitJobExceptionListener exceptionHandler;
}
