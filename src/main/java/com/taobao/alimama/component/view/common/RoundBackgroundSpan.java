/*
 * Span that replaces its text with the same text drawn in textColor over a rounded rectangle in
 * bgColor, widened by padding on both sides. getSize and draw use the same width formula, so the
 * space reserved matches the background drawn.
 */
package com.taobao.alimama.component.view.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {
  private int bgColor = Color.WHITE;
  private int textColor = Color.BLACK;
  private int padding;
  private int cornerRadius;
  private int offsetX, offsetY;
  private int spacing;

  public RoundBackgroundSpan(int bgColor, int textColor) {
    super();
    this.bgColor = bgColor;
    this.textColor = textColor;
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  public void setPadding(int padding) {
    this.padding = padding;
  }

  public void setOffset(int x, int y) {
    offsetX = x;
    offsetY = y;
  }

  @Override
  public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
    // Example: text 40 px wide with padding 6 reserves 52 px. Padding must be set before layout,
    // because it is read here.
    return (int) paint.measureText(text, start, end) + 2 * padding;
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
    // The paint is shared with the surrounding text, so its color is saved here and put back after
    // drawing.
    int color = paint.getColor();
    paint.setColor(bgColor);

    // The background starts 3 px below the line top and ends at the line bottom. The text is then
    // drawn at x + padding on baseline y.
    RectF rect = new RectF(x, top + 3, (int) paint.measureText(text, start, end) + 2 * padding + x, bottom);
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

    paint.setColor(textColor);
    canvas.drawText(text, start, end, x + padding, y, paint);
    paint.setColor(color);
  }
}
