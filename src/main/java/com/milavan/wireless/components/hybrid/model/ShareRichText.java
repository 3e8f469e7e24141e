package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class ShareRichText implements Serializable {
    /**
     * All fields are plain strings, and any may be null.
     */
    public String title;
    public String subTitle;
    public String url;
    public String thumbnail;
    public String wxMiniAppPath;
    public String wxMiniAppURL;
    public String wxMiniAppUserName;
    public String wxEnv;
}
