/* Stand-in for the prefetch scheduler: no schedule config is served here, so it holds no prefetched
 * answer and a fetch is left to the page's own request (the callback is not called). */
package com.taobao.android.tschedule;

public class TSchedule {

    public static boolean fetchHttpData(String url, TScheduleHttpCallback callback) {
        return false;
    }
}
