/*
 * Serializable wrapper holding one PegasusLog, which stays null until set.
 */
package com.milavan.wireless.components.hybrid.model;

import com.milavan.wireless.pegasus.model.PegasusLog;

import java.io.Serializable;

public class PegasusModel implements Serializable {

    public PegasusLog pegasusLog;
}
