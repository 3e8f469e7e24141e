/*
 * Rotates through a list of strings in a TextSwitcher: each new string slides down from above
 * while fading in, and the old one slides down and out. A HandlerTimer drives showNextText while
 * the view is attached. Attach, window visibility and the screen-off and user-present broadcasts
 * start or stop it, restarting from the first string. setup must run before setTextStyle, since
 * setup stores the texts and builds the timer, while setTextStyle installs the view factory and
 * shows the first string.
 */
package com.taobao.alimama.component.view.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.taobao.alimama.component.view.util.HandlerTimer;

import java.util.List;

public class TextSwitcherView extends TextSwitcher {
  private static final String TAG = "TextSwitcherView";
  private List<String> texts;
  /**
   * Grows without wrapping; showNextText reduces it modulo the list size.
   */
  private int currentIndex = 0;
  private boolean isAttached;
  private HandlerTimer timer;
  private Context mContext;

  public TextSwitcherView(Context context) {
    super(context);
    this.mContext = context;
  }

  public void setup(LayoutParams layoutParams, List<String> texts) {
    setLayoutParams(layoutParams);
    this.texts = texts;
    // The runnable advances text only while attached, so ticks arriving after detach change
    // nothing.
    timer = new HandlerTimer(1500, new Runnable() {
      @Override
      public void run() {
        if (isAttached) {
          showNextText();
        }
      }
    });
    // The animation distance equals the layout height, so each text moves exactly one view height.
    setupAnimations(layoutParams.height);
  }

  public void setBackgroundColor(String colorStr, String borderColorStr, int cornerRadius) {
    GradientDrawable gradientDrawable = new GradientDrawable();
    // Unparsable colors are ignored: a bad fill color leaves no fill set, and a bad border color
    // leaves out the 2 px stroke.
    try {
      gradientDrawable.setColor(Color.parseColor(colorStr));
    } catch (Exception e) {
    }
    try {
      gradientDrawable.setStroke(2, Color.parseColor(borderColorStr));
    } catch (Exception e) {
    }
    gradientDrawable.setCornerRadius(cornerRadius);
    setBackgroundDrawable(gradientDrawable);
  }

  public void setTextStyle(String textColorStr, final int textSize, final String verticalGravity) {
    // Fixed default used when textColorStr cannot be parsed.
    int textColor = Color.parseColor("#FEF9DE");
    try {
      textColor = Color.parseColor(textColorStr);
    } catch (Exception e) {
    }
    final int finalTextColor = textColor;
    // The factory adds the switcher's two children here, and ViewSwitcher accepts no more than
    // two. This method is therefore meant to be called once; a second call would add more children
    // and throw.
    setFactory(new ViewFactory() {
      @Override
      public View makeView() {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setTextColor(finalTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Any verticalGravity other than "top" or "bottom", null included, centers the text both
        // ways.
        if ("top".equals(verticalGravity)) {
          textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else if ("bottom".equals(verticalGravity)) {
          textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        } else {
          textView.setGravity(Gravity.CENTER);
        }
        return textView;
      }
    });
    showNextText();
  }

  private void setupAnimations(int height) {
    TranslateAnimation translateInAnimation = new TranslateAnimation(0, 0, -height, 0);
    TranslateAnimation translateOutAnimation = new TranslateAnimation(0, 0, 0, height);

    AlphaAnimation alphaInAnimation = new AlphaAnimation(0, 1f);
    AlphaAnimation alphaOutAnimation = new AlphaAnimation(1f, 0);
    AnimationSet animationSetIn = new AnimationSet(true);
    animationSetIn.addAnimation(translateInAnimation);
    animationSetIn.addAnimation(alphaInAnimation);
    animationSetIn.setDuration(300);

    AnimationSet animationSetOut = new AnimationSet(true);
    animationSetOut.addAnimation(translateOutAnimation);
    animationSetOut.addAnimation(alphaOutAnimation);
    animationSetOut.setDuration(300);
    setInAnimation(animationSetIn);
    setOutAnimation(animationSetOut);
  }

  private void showNextText() {
    if (texts == null || texts.size() == 0) {
      return;
    }
    // Example: with three texts and currentIndex 4, this shows texts[1] and moves currentIndex to
    // 5.
    setText(texts.get(currentIndex % texts.size()));
    currentIndex++;
  }

  private void restartTexts() {
    if (texts == null || texts.size() == 0) {
      return;
    }
    // Resetting to 0 makes every restart begin with the first string.
    currentIndex = 0;
    showNextText();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    isAttached = true;
    if (timer != null) {
      timer.start();
      // The timer exists only after setup. The receiver below is registered on each attach and
      // released on detach.
      restartTexts();
    }
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    getContext().registerReceiver(mReceiver, intentFilter);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    isAttached = false;
    if (timer != null) {
      timer.stop();
    }
    try {
      // Unregistering throws if the receiver was not registered, so the exception is logged rather
      // than propagated.
      getContext().unregisterReceiver(mReceiver);
    } catch (Exception e) {
      Log.e(TAG, "unregister receiver error=" + e);
    }
  }

  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (timer == null) { // no timer set up yet
        return;
      }
      String action = intent.getAction();
      if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        timer.stop();
      } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
        // After unlock, the timer resumes only when this view and all its ancestors are visible.
        if (isShown()) {
          timer.start();
          restartTexts();
        } else {
          timer.stop();
        }

      }
    }

  };

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (timer == null) { // no timer set up yet
      return;
    }

    // Any state other than VISIBLE stops the timer; becoming visible again restarts from the first
    // string.
    if (visibility == VISIBLE) {
      timer.start();
      restartTexts();
    } else {
      timer.stop();
    }
  }

}
