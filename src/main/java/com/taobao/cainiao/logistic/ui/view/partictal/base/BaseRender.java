/*
 * Holds the value ranges that configure a particle effect (count, speed, size, alpha,
 * acceleration, direction and bitmap) and declares the per-particle sampling methods that
 * subclasses implement from those ranges. The nested Builder creates a subclass instance
 * reflectively and fills in the ranges. PartictalView reads number and bitmap and calls the
 * sampling methods when spawning particles, and Partictal calls getResetPosition and getDirection
 * when a particle leaves the view.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.base;

import android.graphics.Bitmap;

import java.util.List;

public abstract class BaseRender {

    /**
     * In degrees; movement uses cos for x and negated sin for y, so 270 gives a step of (0, +1)
     * per unit of speed, straight down the screen.
     */
    public static final float DEAULT_DIRECTION = 270;
    public PartictalRestListenr partictalRestListenr;

    public interface PartictalRestListenr {
        List<ParticatalArea> getRestPositionArea(Bitmap renderBitmap);
    }

    public int number;

    public float minSpeed;
    public float maxSpeed;
    public float minWidthSize;
    public float maxWidthSize;
    public float minHeightSize;
    public float maxHeightSize;
    /**
     * The alpha range defaults to fully opaque, so particles stay opaque unless setAlpha is
     * called.
     */
    public float minAlpha = 1.0f;
    public float maxAlpha = 1.0f;
    public float minAcceleration;
    public float maxAcceleration;

    public float minDirection;
    public float maxDirection;

    public Bitmap bitmap;

    /**
     * 角度方向的计算
     * 默认方向是向下的
     */
    public abstract float getDirection();

    public abstract float getOriginSpeed();

    public abstract Bitmap getBitmap();

    /**
     * PartictalView passes the negative bitmap width and height as minX and minY, so spawn areas
     * can start one bitmap beyond the top-left edge.
     */
    public abstract PartictalPoint getOriginalPosition(float minX, float width, float minY, float height);

    public abstract PartictalPoint getResetPosition(Bitmap bitmap);


    /**
     * 延时绘制时间
     */
    public abstract long getRenderDelay();


    public abstract float getAlpha();

    public abstract float getAcceleration();

    public static class Builder {
        public BaseRender render;

        public Builder setDirection(float minDirection, float maxDirection) {
            render.minDirection = minDirection;
            render.maxDirection = maxDirection;
            return this;
        }

        public Builder setNumber(int num) {
            render.number = num;
            return this;
        }

        public Builder setSpeed(float minSpeed, float maxSpeed) {
            render.minSpeed = minSpeed;
            render.maxSpeed = maxSpeed;
            return this;
        }

        public Builder setSizes(float minWidthSize, float maxWidthSize, float minHeightSize, float maxHeightSize) {
            render.minWidthSize = minWidthSize;
            render.maxWidthSize = maxWidthSize;
            render.minHeightSize = minHeightSize;
            render.maxHeightSize = maxHeightSize;
            return this;
        }

        public Builder setAlpha(float minAlpha, float maxAlpha) {
            render.minAlpha = minAlpha;
            render.maxAlpha = maxAlpha;
            return this;
        }

        public Builder setAcceleration(float minAcceleration, float maxAcceleration) {
            render.minAcceleration = minAcceleration;
            render.maxAcceleration = maxAcceleration;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            render.bitmap = bitmap;
            return this;
        }

        public Builder setPartictalRestListenr(PartictalRestListenr partictalRestListenr) {
            render.partictalRestListenr = partictalRestListenr;
            return this;
        }

        /**
         * Must be called before any setter, since every setter writes into render. The class is
         * loaded by name and created through its no-argument constructor; on failure the stack
         * trace is printed and render keeps its earlier value, which is null on a fresh Builder.
         */
        public <T extends BaseRender> Builder init(Class<T> clazz){
            try {
                render = (BaseRender) getClass().getClassLoader().loadClass(clazz.getName()).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public BaseRender build() {
            return render;
        }
    }
}
