package com.taobao.tphome.solibs.bean;

/**
 * One bundled native library or font archive, as listed in the assets' info JSON: its name, its
 * md5, and its type (2 for an archive fetched from remote, any other for one in assets).
 */
public class SoInfo {
    public String name;
    public String md5;
    public int type;
}
