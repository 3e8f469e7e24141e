/*
 * Empty abstract base that gives the ACDS events one common type.
 */
package com.milavan.wireless.eventbus.event.acds;

public abstract class BaseACDSEvent {
}
