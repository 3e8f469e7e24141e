package com.milavan.wireless.databoard.request;

/**
 * One figure the data board shows over a view: the text drawn on its layer.
 */
public class DataBoardBean {

    public String value;
}
