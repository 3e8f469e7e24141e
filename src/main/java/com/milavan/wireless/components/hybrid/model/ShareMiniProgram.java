/*
 * Plain serializable data holder for sharing a mini program, with public string fields and no
 * logic.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class ShareMiniProgram implements Serializable {
    public String path;
    public String description;
    public String title;
    public String webpageUrl;
    public String userName;
}
