package com.milavan.wireless.commonlib.log;

/**
 * The app log under the name the older modules import: the same calls as com.milavan.log.MilavanLog.
 */
public class MilavanLog extends com.milavan.log.MilavanLog {
}
