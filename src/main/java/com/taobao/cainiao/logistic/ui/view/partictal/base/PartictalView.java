/*
 * Custom view that runs the particle animation. After setRender, initData builds number particles
 * from the render's sampled values, and play starts a redraw loop in which onDraw moves and draws
 * every particle and then invalidates itself again. destory stops the loop and detaches the view
 * from its parent.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PartictalView extends View {

    private BaseRender render;
    private List<Partictal> partictalList;

    private boolean play;

    private OnParticalViewUpdateListener mListener;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            PartictalView.this.invalidate();
        }
    };


    public void setRender(BaseRender render) {
        this.render = render;
    }

    public PartictalView(Context context) {
        this(context, null);
    }

    public PartictalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartictalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
    }

    public void initData(int width, int height) {
        // With no render or a zero count the method returns without touching any list built
        // earlier; render.bitmap must be set, because its size bounds the spawn area.
        if (render == null || render.number == 0) {
            return;
        }
        partictalList = new ArrayList<>(render.number);
        for (int i = 0; i < render.number; i++) {
            PartictalEntity partictalEntity = new PartictalEntity();
            //得到粒子位置
            partictalEntity.position = render.getOriginalPosition(-render.bitmap.getWidth(), width, -render.bitmap.getHeight(), height);
            //粒子角度
            partictalEntity.angle = render.getDirection();
            //粒子图片
            partictalEntity.bitmap = render.getBitmap();
            //初始粒子的速度
            partictalEntity.increment = render.getOriginSpeed();
            //粒子的画笔 会根据透明度设置
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // getAlpha is expected in the range 0 to 1; it is scaled to 0–255 and truncated, so
            // 0.5 gives 127.
            paint.setAlpha((int) (render.getAlpha() * 255));
            partictalEntity.paint = paint;
            partictalEntity.accelerate = render.getAcceleration();
            Partictal partictal = new Partictal(partictalEntity, render);
            partictalList.add(partictal);
        }
    }

    public void play() {
        play = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The listener fires on every draw, before the play check, so it also runs while the
        // animation is stopped.
        if (mListener != null) {
            mListener.update();
        }
        if (this.partictalList == null || this.partictalList.size() <= 0 || !play) {
            return;
        }
        for (Partictal particleEntity : this.partictalList) {
            particleEntity.draw(canvas);
        }
        // Requesting another draw at the end of each frame keeps the animation running until play
        // is false or the list is empty.
        invalidate();
    }


    public void setUpdateListener(OnParticalViewUpdateListener listener){
        this.mListener =  listener;
    }

    public interface OnParticalViewUpdateListener{
        void update();
    }

    public void destory() {
        play = false;
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }

}
