/*
 * Draws separator lines over a LinearLayout that holds the share menu entries. The row count comes
 * from setLines, which DefaultShareView calls after filling the entries. onDraw then draws top and
 * bottom borders, one line between each pair of rows, and three vertical lines that split the
 * width into four columns.
 */
package com.milavan.wireless.share.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

public class ShareMenuViewGroup
  extends LinearLayout
{
  private Paint drawPaint = new Paint();
  /**
   * Zero until setLines is called, and then the separator loop runs no times, so no division by
   * zero occurs.
   */
  private int lines;
  
  public ShareMenuViewGroup(Context context)
  {
    super(context);
  }
  
  public ShareMenuViewGroup(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @SuppressLint({"NewApi"})
  public ShareMenuViewGroup(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public void setLines(int lines)
  {
    this.lines = lines;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.onDraw(canvas);
    canvas.save();
    int width = getWidth();
    int height = getHeight();
    this.drawPaint.setColor(getResources().getColor(R.color.K_black_light_6));
    canvas.drawLine(0.0F, 0.0F, width, 0.0F, this.drawPaint);
    // horizontal separators between the rows
    for (int i = 0; i < this.lines - 1; i++)
    {
      // Integer division of the height minus two; for a height of 302 and 3 lines the step is 100,
      // which puts separators at y=101 and y=201.
      int y = (height - 2) / this.lines * (i + 1) + 1;
      canvas.drawLine(0.0F, y, width, y, this.drawPaint);
    }
    // The bottom border is drawn at height-1 so it stays inside the view.
    canvas.drawLine(0.0F, height - 1, width, height - 1, this.drawPaint);
    // vertical separators between the four columns
    canvas.drawLine((width - 6) / 4 + 1, 0.0F, (width - 6) / 4 + 1, height, this.drawPaint);
    canvas.drawLine((width - 6) / 4 * 2 + 3, 0.0F, (width - 6) / 4 * 2 + 3, height, this.drawPaint);
    canvas.drawLine((width - 6) / 4 * 3 + 5, 0.0F, (width - 6) / 4 * 3 + 5, height, this.drawPaint);
    canvas.restore();
  }
}
