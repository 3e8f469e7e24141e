/*
 * Holds a short and a long timeout in milliseconds, 10000 and 30000.
 */
package com.milavan.octans.trail;

public class TrailConfig {
    private static volatile TrailConfig instance = null;

    int shortTimeoutMs = 10000;

    int longTimeoutMs = 30000;

    private TrailConfig() {

    }

}
