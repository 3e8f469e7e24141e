package com.milavan.wireless.packagelist.event;

/**
 * The click event a feedback card's buttons carry.
 */
public class ClickEvent {
}
