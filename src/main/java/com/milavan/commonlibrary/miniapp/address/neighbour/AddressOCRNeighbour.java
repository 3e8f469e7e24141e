/*
 * Tells whether two OCR boxes count as one line: the gap from the upper box's bottom to the lower
 * box's top must not exceed a threshold.
 */
package com.milavan.commonlibrary.miniapp.address.neighbour;

import android.graphics.PointF;

import com.ant.phone.xmedia.algorithm.OCR;

import java.util.List;

public class AddressOCRNeighbour {
    private static final float MAX_LINE_GAP = 30;
    //行间距阈值 与图像高度相关
    private float lineGapThreshold;

    public void updateThreshold(int height, List<OCR.Result> results) {
        if (results != null && results.size() > 1) {
            // The threshold is 30 divided by height, e.g. 0.02 for 1500 pixels. It stays 0 when
            // there is one result or none, and overlapping boxes give a negative gap, so they
            // still pass.
            lineGapThreshold = 0 + MAX_LINE_GAP / height;
        }
    }

    public boolean isSameLine(PointF[] points1, PointF[] points2) {
        if (points1 == null || points2 == null) {
            return false;
        }
        if (points1[0].y < points2[0].y) {
            return points2[0].y - points1[3].y <= lineGapThreshold;
        } else {
            return points1[0].y - points2[3].y <= lineGapThreshold;
        }
    }
}
