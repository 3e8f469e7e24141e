// Stand-in for the maker's init scheduler (com.alibaba.android.initscheduler): a job that an
// InitFlow runs for an action.
package com.alibaba.android.initscheduler;

public interface IInitJob {
    void execute(String action);
}
