/*
 * Holds the text content for the paste board.
 */
package com.milavan.wireless.weex.model;

public class PasteBoardModel {
    public String content;
}
