/*
 * Moves and draws one particle per frame: each draw advances the position along the particle's
 * angle and, once the particle is outside the canvas, asks the render for a new position and
 * direction. The cosine and sine of the angle are cached and recomputed only when the angle
 * changes.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.base;

import android.graphics.Canvas;

public class Partictal {

    private BaseRender render;
    private int renderTime = 0;//渲染的时间，跟速度相关
    private PartictalEntity partictalEntity;
    private int bitmapWidth;
    private int bitmapHeight;
    private double angleCosValue;
    private double angleSinValue;

    public Partictal(PartictalEntity partictalEntity, BaseRender render) {
        this.partictalEntity = partictalEntity;
        this.render = render;
        if(partictalEntity!=null){
            if(partictalEntity.bitmap!=null){
                this.bitmapHeight = partictalEntity.bitmap.getHeight();
                this.bitmapWidth = partictalEntity.bitmap.getWidth();
            }
            //角度转换,方向
            double raian = Math.toRadians(partictalEntity.angle);
            angleCosValue = Math.cos(raian);
            angleSinValue = Math.sin(raian);
        }
    }

    /**
     * 绘制粒子计算粒子下一个位置
     * 1.加速/减度
     * 2.粒子第一次渲染的弧度 方向 角度具体由方向计算
     *
     */
    private void move(int viewWidth, int viewHeight) {
        // Step length grows linearly with the frames since the last reset: with increment 5 and
        // accelerate 1 the particle moves 5, 6, then 7 pixels on successive frames. Sine is
        // negated because screen y grows downward.
        float aaX = (float) (partictalEntity.position.x + (partictalEntity.increment + partictalEntity.accelerate * renderTime) * angleCosValue);
        float aaY = (float) (partictalEntity.position.y + (partictalEntity.increment + partictalEntity.accelerate * renderTime) * -angleSinValue);

        partictalEntity.position.x = aaX;
        partictalEntity.position.y = aaY;

        renderTime++;
        if(!isInside(viewWidth,viewHeight)){
            reset();
        }
    }

    private boolean isInside(int viewWidth, int viewHeight) {
        double aaX = partictalEntity.position.x;
        double aaY = partictalEntity.position.y;
        // Allows roughly one bitmap size of margin on each side before the particle counts as
        // outside.
        if (aaX < -bitmapWidth - 1 || aaX - bitmapWidth > viewWidth || aaY < -bitmapHeight - 1 || aaY - bitmapHeight >= viewHeight) {
            return false;
        }
        return true;
    }

    private void reset() {
        partictalEntity.position = render.getResetPosition(partictalEntity.bitmap);
        partictalEntity.angle = render.getDirection();

        double raian = Math.toRadians(partictalEntity.angle);
        angleCosValue = Math.cos(raian);
        angleSinValue = Math.sin(raian);
        // Restarting the frame count drops the step back to the base increment; increment and
        // accelerate themselves are kept.
        renderTime = 0;
    }

    public void draw(Canvas canvas) {
        move(canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(partictalEntity.bitmap, partictalEntity.position.x, partictalEntity.position.y, partictalEntity.paint);
    }
}
