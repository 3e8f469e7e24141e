package com.milavan.wireless.components.bifrost.hybrid;

import java.util.List;

/**
 * A page's picture upload request: the local paths of the pictures to upload.
 */
public class PictureUploadParams {
    public List<String> paths;
}
