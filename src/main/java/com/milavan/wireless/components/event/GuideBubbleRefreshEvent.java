package com.milavan.wireless.components.event;

/**
 * Tells the home tab's guide bubble to hide, as another guide takes its place.
 */
public class GuideBubbleRefreshEvent {
}
