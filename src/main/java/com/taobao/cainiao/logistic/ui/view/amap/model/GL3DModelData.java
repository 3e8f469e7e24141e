package com.taobao.cainiao.logistic.ui.view.amap.model;

/**
 * A 3D model placed on the logistic map (the truck on its route, the model of a marker): where its
 * OBJ data comes from (a raw resource, else a file), its texture, where it stands and its heading.
 */
public class GL3DModelData {
    /** Key of the model on the map; an empty one falls back to the position. */
    public String modelId;
    /** Raw resource of the OBJ data (0: none, the file is read). */
    public int modelResId;
    /** Path of the OBJ file on the device. */
    public String modelFilePath;
    /** Drawable the model is painted with. */
    public int textureResId;
    public double latitude;
    public double longitude;
    /** Heading in degrees. */
    public float angle;
}
