/*
 * Holds the mail numbers parsed from a bridge call's parameters.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MailNoListModel implements Serializable {
    public ArrayList<String> mailNumberList;
}
