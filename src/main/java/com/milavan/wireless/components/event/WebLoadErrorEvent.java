package com.milavan.wireless.components.event;

/**
 * Posted when a web view's page fails to load and the view shows no error of its own.
 */
public class WebLoadErrorEvent {
}
