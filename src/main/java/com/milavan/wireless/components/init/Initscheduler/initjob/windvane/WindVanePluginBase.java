/*
 * Contract for a plugin that registers itself through one no-argument call.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.windvane;

public interface WindVanePluginBase {
    void registerPlugin();
}
