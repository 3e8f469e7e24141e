/*
 * Lays out one text style, renders strings into the bitmap shared through its FontContext and
 * hands the pixels to native code. init must run first: it builds the TextPaint, the offset
 * matrix, and the rounded ascent and line height that the measuring and drawing methods use. Each
 * draw asks the context for a bitmap at least as large as needed and rebinds the canvas when the
 * context has replaced it. It then calls setBitmapData with both native handles. Font loading goes
 * through static FontContext methods, so a loaded font is visible to every context.
 */
package com.alipay.mobile.antgraphic.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.text.TextPaint;

/**
 * Measures text and draws it into the bitmap of its {@link FontContext},
 * then passes the bitmap to native code.
 */
public class TextBitmap {
  private int bitmapHash;
  private long handle;

  private FontContext fontContext;
  private TextPaint paint;
  private float strokeWidth;
  private Canvas canvas;
  private Matrix matrix;
  private int ascent;
  private int lineHeight;

  @Keep
  TextBitmap(FontContext context, long ptr) {
    this.bitmapHash = 0;
    this.handle = 0;
    this.paint = null;
    this.fontContext = context;
    this.handle = ptr;
  }

  @Keep
  void init(float fontSize, float strokeWidth, boolean bold, boolean italic, String fontFamilyName) {
    this.paint = new TextPaint();
    this.paint.setTextSize(fontSize);
    this.paint.setTextAlign(Paint.Align.LEFT);
    this.paint.setAntiAlias(true);
    this.paint.setTypeface(this.fontContext.createTypeface(fontFamilyName));

    if (bold) {
      this.paint.setFakeBoldText(true);
    } else {
      this.paint.setFakeBoldText(false);
    }

    if (italic) {
      // A negative skew slants glyphs to the right to imitate italic.
      this.paint.setTextSkewX(-0.12f);
    }

    this.matrix = new Matrix();
    // A stroke straddles the glyph outline, so shifting by half its width keeps the left and top
    // edges inside the bitmap; with zero width the shift is zero.
    this.matrix.setTranslate(strokeWidth * 0.5f, strokeWidth * 0.5f);
    if (strokeWidth > 0) {
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(strokeWidth);
      this.paint.setStrokeCap(Paint.Cap.ROUND);
      this.paint.setStrokeJoin(Paint.Join.ROUND);
      this.strokeWidth = strokeWidth;
    }

    this.ascent = Math.round(this.paint.getFontMetrics().ascent);
    // Font metrics give a negative ascent. Ascent -28.3 and descent 7.6 round to -28 and 8, making
    // lineHeight 36.
    this.lineHeight = Math.round(this.paint.getFontMetrics().descent) - this.ascent;
  }

  @Keep
  void clear() {
    this.handle = 0;
  }

  @Keep
  float getLineHeight() {
    return lineHeight;
  }

  @Keep
  void generateTextBitmapData(String text, int color, boolean stroke, int width, int height) {
    if (width == 0 || height == 0) {
      return;
    }
    Bitmap bitmap = this.fontContext.ensureBitmap(width, height);
    int bitmapHash = this.fontContext.getBitmapHash();
    // The canvas is made once and rebound only when the hash changes, because ensureBitmap
    // recycles the old bitmap when it grows. The matrix is set again so the new bitmap keeps the
    // same offset.
    if (canvas == null) {
      canvas = new Canvas(bitmap);
      canvas.setMatrix(matrix);
    } else if (this.bitmapHash != bitmapHash ) {
      canvas.setBitmap(bitmap);
      canvas.setMatrix(matrix);
      this.bitmapHash = bitmapHash;
    }

    /**
     * The baseline is placed at -ascent so that the top of the text is at y = 0.
     */
    if (stroke) {
      // The style is set on every call, so stroked and filled draws share one paint; the stroke
      // width from init remains.
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(convertColor(color));
      this.canvas.drawText(text, 0, text.length(), 0, -ascent, this.paint);
    } else {
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(convertColor(color));
      this.canvas.drawText(text, 0, text.length(), 0, -ascent, this.paint);
    }

    // width and height are the requested size, which can be smaller than the shared bitmap.
    TextBitmap.setBitmapData(width, height, bitmap, this.handle, this.fontContext.getHandle());
  }

  @Keep
  float getTextWidth(String text) {
    return this.paint.measureText(text);
  }

  @Keep
  float getTextHeight(String text) {
    // The text is not measured; every string gets the same rounded line height from init.
    return this.lineHeight;
  }

  @Keep
  float getTextAscent() {
    // Unlike the rounded field, this returns the unrounded ascent as a positive value.
    return -this.paint.getFontMetrics().ascent;
  }

  @Keep
  static String loadFont(FontContext fontContext, String pathName) {
    return FontContext.loadFontFromFile(pathName);
  }

  @Keep
  static boolean loadFontWithName(FontContext fontContext, String pathName, String font) {
    return FontContext.loadFontWithName(pathName, font);
  }

  //RGBA -> ARGB
  private static int convertColor(int color){
    // Example: 0xFF000080 shifts to 0xFFFF0000 with sign extension, the mask leaves 0x00FF0000,
    // and moving the low alpha byte to the top gives 0x80FF0000.
    return color >> 8 & 0xffffff | (color & 0xff) << 24;
  }

  static native void setBitmapData(int width, int height, Bitmap bitmap, long ptr, long contextPtr);

  static native void onError(final String error);
}
