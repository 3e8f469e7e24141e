package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * A user action a page reports: its type, the identifier of what it concerns, and extra text.
 */
public class UserActionReportEntity implements Serializable {

    public String type;

    public String identifier;

    public String extension;
}
