package com.milavan.wireless.homepage;

/**
 * Posted when the user taps retry on a CubeX container's error view that has no router of its own.
 */
public class RetryEvent {
}
