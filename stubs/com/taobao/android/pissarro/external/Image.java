/* Stand-in for the Pissarro image picker's picked picture: its file path. */
package com.taobao.android.pissarro.external;

import java.io.Serializable;

public class Image implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
