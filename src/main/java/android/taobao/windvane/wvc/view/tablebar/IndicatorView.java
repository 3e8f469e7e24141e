/*
 * Draws a thin colored bar along the bottom or top edge of a row of tab items and slides it under
 * the selected item. initView must run before selectItem. It builds a horizontal strip of the full
 * item-row width and the bar's thickness, holding one ImageView, and adds it to the parent.
 * selectItem resizes that bar to the chosen item's width and animates it from the last active
 * item's left offset.
 */
package android.taobao.windvane.wvc.view.tablebar;

import android.content.Context;
import android.taobao.windvane.util.TaoLog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IndicatorView extends LinearLayout{
    public IndicatorView(Context context) {
        super(context);
    }

    ImageView ivBottomLine;
    /**
     * Index the bar currently rests under; the next animation starts from this item's left offset.
     */
    int lastActive = 0;
    /**
     * The strip carries FrameLayout params, so its gravity places it at the top or bottom only
     * when parent is a FrameLayout, as in the table bar.
     */
    public void initView(ViewGroup parent, int height, int color, boolean isBottom, int totalWidth){
        LinearLayout layout = new LinearLayout(getContext());
        int gravity = isBottom?Gravity.BOTTOM:Gravity.TOP;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(totalWidth, height, gravity);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ivBottomLine = new ImageView(getContext());
        ivBottomLine.setScaleType(ImageView.ScaleType.MATRIX);
        ivBottomLine.setBackgroundColor(color);
        layout.addView(ivBottomLine);
        parent.addView(layout);
    }

    /**
     * 选中此项，重置indicator的位置
     * @param index 选中项
     * @param position 各个item的 left值
     */
    public void selectItem(int index, int[] position){
        // position holds n+1 boundaries for n items, so valid indexes run 0..length-2; with length
        // 4, index 3 is rejected.
        if(index<0 || index >= position.length - 1){
            return;
        }
        int distance = position[index+1] - position[index];
        LayoutParams layoutParams = new LayoutParams(distance, LayoutParams.MATCH_PARENT);
        ivBottomLine.setLayoutParams(layoutParams);
        if(ivBottomLine == null || lastActive == index){
            return;
        }
        // Moves on x only, e.g. from 0 to 120 for item widths 120 and 80; fillAfter keeps the bar
        // at the destination after the 300 ms run.
        TranslateAnimation animation = new TranslateAnimation(position[lastActive], position[index], 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        ivBottomLine.startAnimation(animation);
        lastActive = index;
        TaoLog.d("AnimationX", "thread="+Thread.currentThread().getName());
    }
}
