// Stand-in for the Alimama ad SDK's service registry: the one service the ad components ask for,
// the time service. With no ad server to agree a clock with, its time is the device's.
package com.taobao.alimama.services;

public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final TimeService timeService = new TimeService();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public TimeService getTimeService() {
        return timeService;
    }

    /** The ad SDK's clock, in milliseconds. */
    public static class TimeService {
        public long getTimestamp() {
            return System.currentTimeMillis();
        }
    }
}
