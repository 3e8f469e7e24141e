package com.milavan.wireless.components.event;

/**
 * Posted (sticky) when the boot-finished task has run.
 */
public class BootFinishedEvent {
}
