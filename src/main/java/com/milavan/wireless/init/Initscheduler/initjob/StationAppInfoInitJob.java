package com.milavan.wireless.init.Initscheduler.initjob;

import unnamed.AppInfoInitializer;

/**
 * The station app info job under the name this flow gives it: fills mode, TTID and app key as
 * AppInfoInitializer does.
 */
public class StationAppInfoInitJob extends AppInfoInitializer {
}
