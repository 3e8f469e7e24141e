/*
 * Serializable share input: type, URL, path, image URL and text, optional rich content, and a
 * Base64 image flag.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * Descrption: share
 */
public class ShareParam implements Serializable {
    public String type;
    public String url;
    public String path;
    public String imageURL;
    public String text;
    public ShareRichText multimedia;
    public boolean useImageBase64;
}
