package com.milavan.wireless.components.event;

/**
 * Tells the home floating ball that its red-pack data changed, so the ball it shows is closed.
 */
public class BallDataRefreshEvent {
}
