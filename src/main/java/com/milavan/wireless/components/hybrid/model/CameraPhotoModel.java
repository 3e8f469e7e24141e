package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A photo taken or chosen for a page: its local path and, once uploaded, its URL.
 */
public class CameraPhotoModel implements Serializable {

    public String localPath;

    public String url;
}
