/*
 * Plain public-field holder for a list of serviceId strings.
 */
package com.milavan.wireless.weex.model;

import java.util.ArrayList;

public class ACCSModel {
    public ArrayList<String> serviceId;

}
