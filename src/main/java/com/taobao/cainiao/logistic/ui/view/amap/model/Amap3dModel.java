/*
 * Plain data holder for a 3D model on the map: id, coordinates, obj source as a path or a
 * resource, texture and angle.
 */
package com.taobao.cainiao.logistic.ui.view.amap.model;

public class Amap3dModel {

    // 模型id
    public String modelId;

    // 模型经度
    public double longitude;

    // 模型纬度
    public double latitude;

    // 模型obj文件的路径
    public String objFilePath;

    // obj文件对应的资源id
    public int objResource;

    // 模型的图片资源id
    public int textureResource;

    // 模型的角度
    public float modelAngle;

}
