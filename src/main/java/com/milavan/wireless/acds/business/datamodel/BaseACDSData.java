/*
 * Empty serializable base for the message and package data models.
 */
package com.milavan.wireless.acds.business.datamodel;

import java.io.Serializable;

public class BaseACDSData implements Serializable {
}
