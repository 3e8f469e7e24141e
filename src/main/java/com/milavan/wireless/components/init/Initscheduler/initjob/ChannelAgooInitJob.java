package com.milavan.wireless.components.init.Initscheduler.initjob;

/**
 * Agoo push set up from the main process once boot has finished (InitHelper runs AgooInitJob in the
 * ":channel" process only).
 */
public class ChannelAgooInitJob extends AgooInitJob {
}
