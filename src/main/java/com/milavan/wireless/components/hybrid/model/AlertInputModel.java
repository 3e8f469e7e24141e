package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The input part of an input alert (a code sent by text): the seconds before the code can be sent
 * again, and the actions the input offers.
 */
public class AlertInputModel implements Serializable {
    public int countDownTime;
    public ArrayList<String> action;
}
