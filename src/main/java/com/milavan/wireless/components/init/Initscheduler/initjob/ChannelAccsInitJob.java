package com.milavan.wireless.components.init.Initscheduler.initjob;

/**
 * The ACCS channel set up from the main process once boot has finished (InitHelper runs AccsInitJob
 * in the ":channel" process only).
 */
public class ChannelAccsInitJob extends AccsInitJob {
}
