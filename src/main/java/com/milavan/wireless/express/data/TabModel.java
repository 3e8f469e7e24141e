package com.milavan.wireless.express.data;

import java.io.Serializable;

/**
 * One tab of the express (send) page: its key and title, and the page it shows (a web page when
 * isH5) with the ad tracking arguments reported when it is opened.
 */
public class TabModel implements Serializable {
    public String key;
    public String name;
    public String url;
    public boolean isH5;
    public String utLdArgs;
}
