/* Stand-in for the prefetch scheduler's HTTP callback type: told of a prefetched answer. */
package com.taobao.android.tschedule;

public interface TScheduleHttpCallback {
}
