package com.milavan.wireless.locus.module;

import java.io.Serializable;
import java.util.Date;

/**
 * Serialized to JSON by field name, so renaming a field changes both the stored and the reported
 * keys.
 */
public class LocationRecord implements Serializable {
    public Date t; //时间
    public Double lon; //经度
    public Double lat; //纬度
    public boolean suc; //定位结果
    public int ec; //错误码
    public String er; //错误信息
    public int cs; //定位类型(CoordinateSystem)
    public double ac; //精度
    public String lm; //定位方式(LM)
}
