/*
 * Builds a HashMap from express status codes to integer ranks, filled in the constructor with
 * eleven codes ranked 11 down to 1 plus an empty-string key at 0. It keeps the ExpressStatusSource
 * it was built with. Because it is a plain HashMap, callers can read, add or overwrite entries
 * after construction.
 */
package com.milavan.wireless.acds.buniness.api.impl;

import java.util.HashMap;

import unnamed.ExpressStatusSource;

public class ExpressStatusMap extends HashMap<String, Integer> {


    final ExpressStatusSource source;


    public ExpressStatusMap(ExpressStatusSource es){
        super();

        this.source = es;

        put("STA_INBOUND", 11);
        put("SENT", 10);
        put("CREATE_ORDER", 9);
        put("ON_THE_ROAD", 8);
        put("GOT", 7);
        put("CREATE", 6);
        put("OTHER", 5);
        put("SIGNED", 4);
        put("STA_SIGN", 3);
        put("FAILED", 2);
        put("STA_BUYER_REJECT", 1);
        put("", 0);
    }
}
