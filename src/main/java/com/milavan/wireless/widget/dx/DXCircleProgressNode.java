/*
 * Backs a circular progress widget in a DinamicX template. Template attributes arrive keyed by
 * long constants through the double and int setters, are held in fields, and are applied to a
 * GGDxCircleProgressView when cP creates the view. The override that takes an old node copies
 * those fields across, so a reused node keeps its configuration. The view animates only if the
 * stored state equals STATE_ANIMATING when it is created, and a stroke width is rescaled against
 * the device width as it is stored.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.widget.view.GGDxCircleProgressView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXCircleProgressNode extends DXWidgetNode {

  /**
   * Attribute identifiers matched by exact equality in the setters below; a key matching none of
   * them falls through to the superclass.
   */
  public static final long durationKey = 2057626925900400238L;
  public static final long intervalKey = 7316353831180194304L;
  public static final long progressKey = 5587939702916175485L;
  public static final long progressColorKey = 4003276947985486372L;
  public static final long trackColorKey = -5510430396340154495L;
  public static final long normalColorKey = 7545234234733496513L;
  public static final long stateKey = 19483235491302L;
  public static final long strokeWidthKey = 1904312980655574691L;
  public static final long classKey = 3286063389132149317L;
  /**
   * Fields stay zero until the template sets them, so an unset duration or progress reaches the
   * view as 0.
   */
  private double duration;
  private double intervalTime;
  private double progress;
  private int progressColor;
  private int trackColor;
  private int strokeWidth;
  private int state;
  private int normalColor;

  /**
   * Values expected in state; only STATE_ANIMATING changes behaviour here, by starting the
   * animation when the view is created.
   */
  public static final int STATE_NONE = 0;
  public static final int STATE_ANIMATING = 1;
  public static final int STATE_PAUSED = 2;
  public static final int STATE_DONE = 3;

  public static class DXCircleProgressNodeBuilder implements IDXBuilderWidgetNode {
    /**
     * 创建 Widget节点
     *
     * @return 一个Widget节点
     */
    @Override
    public DXWidgetNode build(Object tag) {
      return new DXCircleProgressNode();
    }
  }

  /**
   * 创建 Widget节点
   *
   * @return 一个Widget节点
   */
  @Override
  public DXWidgetNode build(Object tag) {
    return new DXCircleProgressNode();
  }

  /**
   * 从旧节点转到这里 默认deepClone
   *
   * @param oldWidgetNode old 节点
   */
  @Override
  public void a(DXWidgetNode oldWidgetNode, boolean isUseDetach) {
    // Copies only from another DXCircleProgressNode; for null or any other type, neither the
    // superclass step nor the field copy runs.
    if (oldWidgetNode != null && oldWidgetNode instanceof DXCircleProgressNode) {
      super.a(oldWidgetNode, isUseDetach);

      DXCircleProgressNode oldItem = (DXCircleProgressNode) oldWidgetNode;

      this.duration = oldItem.duration;
      this.intervalTime = oldItem.intervalTime;
      this.progress = oldItem.progress;
      this.progressColor = oldItem.progressColor;
      this.trackColor = oldItem.trackColor;
      this.state = oldItem.state;
      this.strokeWidth = oldItem.strokeWidth;
      this.normalColor = oldItem.normalColor;
    }
  }

  /**
   * 创建 View
   *
   * @param context 上下文
   * @return 一个View
   */
  @Override
  public View cP(Context context) {
    GGDxCircleProgressView view = new GGDxCircleProgressView(context);
    view.init(context);
    view.setStrokeWidth(strokeWidth);
    view.setProgressColor(progressColor);
    view.setNormalColor(normalColor);
    // The double is truncated toward zero, so 1500.9 becomes 1500.
    view.setDuration((int)duration);
    view.setCapRound(true);
    // Zero or negative intervals are skipped, leaving whatever interval the view already holds.
    if(intervalTime > 0) {
      view.setIntervalTime((int)intervalTime);
    }
    view.setProgress((float)progress);
    // The animation starts only for STATE_ANIMATING; STATE_NONE, STATE_PAUSED and STATE_DONE leave
    // the view with no animation started.
    if(state == STATE_ANIMATING){
      view.startProgressAnimation();
    }
    return view;
  }

  @Override
  public void f(Context context, View view) {
    super.f(context, view);
  }

  @Override
  public void a(Context context, View view, long eventType) {
    super.a(context, view, eventType);
  }

  /**
   * 测量组件尺寸
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }


  /**
   * Receives double attributes (duration, interval and progress); any other key goes to the
   * superclass.
   */
  @Override
  public void a(long key, double value) {
    if (key == durationKey) {
      duration = value;
    } else if (key == intervalKey) {
      intervalTime = value;
    } else if (key == progressKey) {
      progress = value;
    } else {
      super.a(key, value);
    }
  }

  /**
   * Receives int attributes; the stroke width is the only one transformed before storing, and the
   * colours and state are kept as given.
   */
  @Override
  public void i(long key, int value) {
    if(key == progressColorKey){
      progressColor = value;
    } else if(key == trackColorKey){
      trackColor = value;
    } else if(key == stateKey){
      state = value;
    }else if(key == strokeWidthKey){
      strokeWidth = scaleToDesignWidth(value);
    } else if(key == normalColorKey){
      normalColor = value;
    } else {
      super.i(key, value);
    }
  }

  /**
   * Divides the value by screenWidth/375, which equals value*375/screenWidth: on a 750-pixel
   * screen the scale is 2.0, so 20 becomes 10, and on a 375-pixel screen the value is unchanged.
   * The float result is truncated, so 5 on a 1080-pixel screen (scale 2.88) gives 1.736 and then
   * 1.
   */
  private int scaleToDesignWidth(int orignalSize) {
    int screenWidth = ServiceLocator.instance.getDevice2().getWidthPixel();
    float logicWidth = 375.0f;//业务标准逻辑宽度
    float scale = screenWidth / logicWidth;
    return (int) (orignalSize / scale);

  }
}
