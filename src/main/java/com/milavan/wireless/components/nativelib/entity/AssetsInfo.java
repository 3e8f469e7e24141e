/*
 * Plain serializable holder for one asset's md5, path and url strings, all public and left null
 * until a caller sets them.
 */
package com.milavan.wireless.components.nativelib.entity;

import java.io.Serializable;

public class AssetsInfo implements Serializable {

    public String md5;
    public String path;
    public String url;

    /**
     * Wraps each field in single quotes; a null field prints as null, since
     * StringBuilder.append(String) writes "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AssetsInfo{");
        sb.append("md5=\'");
        sb.append(md5);
        sb.append("\', ");
        sb.append("path=\'");
        sb.append(path);
        sb.append("\', ");
        sb.append("url=\'");
        sb.append(url);
        sb.append("\'}");
        return sb.toString();
    }
}
