package com.milavan.wireless.cnprefetch.trigger.idle;

/**
 * The schedule's idle trigger (one per process, made by TScheduleInitialize.getIdleTrigger).
 */
public class TSIdleTrigger {
}
