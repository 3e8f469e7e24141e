package com.milavan.wireless.components.event;

/**
 * Posted when the home page comes back to the front.
 */
public class HomePageResumeEvent {
}
