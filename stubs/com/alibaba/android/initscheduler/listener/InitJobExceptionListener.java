// Stand-in for the maker's init scheduler: hears of a job's exception and of a key-flow timeout.
package com.alibaba.android.initscheduler.listener;

public interface InitJobExceptionListener {
    void exception(Exception e);

    void waitKeyFlowTimeout(Exception e);
}
