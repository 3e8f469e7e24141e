package com.milavan.wireless.relation.response;

/**
 * The data of the relation answers that only tell whether the change was made.
 */
public class BooleanResultData {
    public boolean result;
}
