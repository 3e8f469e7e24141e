/*
 * Serializable list of bundle entries, each with name, download and patch URLs, integer version
 * and md5 string.
 */
package com.taobao.update.datasource;

import java.io.Serializable;
import java.util.List;

public class BundleData implements Serializable {

    public List<Item1> items;



    public static class Item1 implements Serializable{
        public String bundleName;
        public String url;
        public int version;
        public String patchUrl;
        public String md5;
    }
}
