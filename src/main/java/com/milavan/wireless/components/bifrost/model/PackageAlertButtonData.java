package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * A button of a package alert: its text and its action ("confirm" or "cancel").
 */
public class PackageAlertButtonData implements Serializable {

    public String title;

    public String action;
}
