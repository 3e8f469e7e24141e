package com.milavan.wireless.components.init.Initscheduler.initjob;

/**
 * Evaluates the device and keeps its score (APMDeviceInitJob stores it as "oldDeviceScore").
 */
public class DeviceScoreInitJob extends APMDeviceInitJob {
}
