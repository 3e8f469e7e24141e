// Stand-in for the maker's init scheduler: told the level of each job list whose key jobs are done.
package com.alibaba.android.initscheduler;

public interface IJobFinishCallback {
    void jobFinish(int level);
}
