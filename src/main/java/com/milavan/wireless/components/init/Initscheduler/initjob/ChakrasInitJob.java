package com.milavan.wireless.components.init.Initscheduler.initjob;

/**
 * Started only when the chakras service class is present: hooks its monkey test model in
 * (AutoMonkeyInitJob).
 */
public class ChakrasInitJob extends AutoMonkeyInitJob {
}
