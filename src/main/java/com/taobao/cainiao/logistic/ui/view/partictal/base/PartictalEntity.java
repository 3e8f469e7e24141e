package com.taobao.cainiao.logistic.ui.view.partictal.base;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * One particle: its picture and paint, where it is, its direction (degrees), its starting speed
 * and its acceleration.
 */
public class PartictalEntity {
    public Bitmap bitmap;
    public Paint paint;
    public PartictalPoint position;
    public float angle;
    public float increment;
    public float accelerate;
}
