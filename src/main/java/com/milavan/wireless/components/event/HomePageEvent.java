package com.milavan.wireless.components.event;

/**
 * A home page event for HomepageActivityPresenter.
 */
public class HomePageEvent {
}
