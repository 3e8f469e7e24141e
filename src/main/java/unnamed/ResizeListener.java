package unnamed;

import android.view.animation.Animation;

public interface ResizeListener {

    /**
     * 监听变化
     * @param animation 动画对象
     * @param interpolatedTime  动画进度，值在0-1.0之间，0表示开始，1表示结束
     */
    public void onResizeUpdate(Animation animation, float interpolatedTime);
}
