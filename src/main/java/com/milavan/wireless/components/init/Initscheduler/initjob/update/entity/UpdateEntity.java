package com.milavan.wireless.components.init.Initscheduler.initjob.update.entity;

/**
 * How an app update is offered: whether there is a new version, whether it is forced or silent,
 * and how the APK is fetched.
 */
public class UpdateEntity {
    public boolean hasNewVersion;
    public boolean force;
    public boolean silent;
    public boolean notifyOnShow;
    public boolean skipAutoDownload;
    public boolean useBrowserDownload;
    // Handed to showLegacyDialog with force.
    public boolean miniVersion;
}
