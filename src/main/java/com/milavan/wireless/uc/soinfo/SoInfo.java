/*
 * A mutable record of one file's version, path, checksum, URL, name and size.
 */
package com.milavan.wireless.uc.soinfo;

public class SoInfo{

    public String version;

    public String path;

    public String md5;

    public String URL;

    public String fileName;

    public Long fileSize;
}
