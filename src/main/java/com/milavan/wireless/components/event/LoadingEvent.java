package com.milavan.wireless.components.event;

/**
 * Heard by the pages that show a loading state.
 */
public class LoadingEvent {
}
