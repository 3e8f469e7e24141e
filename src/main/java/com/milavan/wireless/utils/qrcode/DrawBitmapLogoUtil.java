/*
 * Renders one line of text, centred both ways, on a solid-colour bitmap whose size, colours, text
 * size and boldness come from a DrawTextBitmapProperty. Returns null if any step throws.
 */
package com.milavan.wireless.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.milavan.wireless.utils.qrcode.entity.DrawTextBitmapProperty;

/**
 * 在bitmap上绘制文字
 */
public class DrawBitmapLogoUtil {
    public Bitmap drawTextBitmap(DrawTextBitmapProperty property) {
        try {
            // ARGB_4444 stores 16 bits per pixel, so the background and text colours are
            // quantised.
            Bitmap canvasBitmap = Bitmap.createBitmap(property.width, property.height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(canvasBitmap);
            Paint pt = new Paint();
            pt.setAntiAlias(true);
            pt.setColor(property.backgroundColor);
            Rect rect = new Rect(0, 0, property.width, property.height);
            canvas.drawRect(rect, pt);

            pt.setColor(property.textColor);
            pt.setStyle(Paint.Style.FILL);
            pt.setTextSize(property.textSize);
            if (property.isTextBold) {
                pt.setTypeface(Typeface.DEFAULT_BOLD);
            }

            float textWidth = pt.measureText(property.text);
            Paint.FontMetrics fm = pt.getFontMetrics();
            // fm.top is negative, so the midpoint of the glyph box lands on centerY. For example,
            // centerY 50, top -40 and bottom 10 give 50 + 20 - 5 = 65.
            int baseline = (int) (rect.centerY() - fm.top / 2 - fm.bottom / 2);
            // Centres the text horizontally. For example, a width of 200 and a text width of 80
            // give x = 60.
            float textX = (rect.right - textWidth) / 2;
            canvas.drawText(property.text, textX, baseline, pt);
            return canvasBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
