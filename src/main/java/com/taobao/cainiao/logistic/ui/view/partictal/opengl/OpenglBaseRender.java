/*
 * Holds the min/max ranges for direction, speed, size, alpha and acceleration, plus the particle
 * count, the source bitmap and a position-area listener. Subclasses turn these ranges into
 * per-particle values through the abstract getters. OpenGlRenderer calls those getters when it
 * creates particles, and OpenglPartical calls them when a particle resets. Builder creates the
 * subclass by reflection in init and then writes the setters' values straight into its public
 * fields, so init must come first.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl;

import android.graphics.Bitmap;

import com.taobao.cainiao.logistic.ui.view.partictal.base.ParticatalArea;
import com.taobao.cainiao.logistic.ui.view.partictal.base.PartictalPoint;

import java.util.List;

public abstract class OpenglBaseRender {
    /**
     * In degrees. OpenglPartical moves y by distance times -sin, so 270 gives -sin = 1 and the
     * particle moves straight down the screen.
     */
    public static final float DEAULT_DIRECTION = 270;
    public float minDirection;
    public float maxDirection;
    public float minSpeed;
    public float maxSpeed;
    public float minWidthSize;
    public float maxWidthSize;
    public float minHeightSize;
    public float maxHeightSize;
    /**
     * Alpha defaults to fully opaque; every other range defaults to 0 unless set.
     */
    public float minAlpha = 1.0f;
    public float maxAlpha = 1.0f;
    public float minAcceleration;
    public float maxAcceleration;
    /**
     * How many particles OpenGlRenderer creates; 0 means none.
     */
    public int number;
    public Bitmap bitmap;
    public PartictalRestListenr partictalRestListenr;

    public abstract float getDirection();

    /**
     * Called when a particle leaves the surface, to choose where it starts again.
     */
    public abstract PartictalPoint getResetPosition(Bitmap bitmap);

    /**
     * Called once per particle when the renderer first creates it.
     */
    public abstract PartictalPoint getOriginalPosition(Bitmap bitmap);

    public abstract float getOriginSpeed();

    public abstract float getAlpha();

    public abstract float getAcceleration();

    public abstract long getRenderDelay();

    public abstract Bitmap getBitmap();

    /**
     *用于控制各个Partical View的位置
     */
    public interface PartictalRestListenr{
        /**
         * 获取重置的位置范围
         * @param bitmap
         * @return
         */
        List<ParticatalArea> getRestPositionArea(Bitmap bitmap);
        /**
         * The areas used for a particle's first placement, as opposed to the reset areas used
         * after it leaves the surface.
         */
        List<ParticatalArea> getOriginalPositionArea(Bitmap bitmap);
    }

    public static class Builder{

        /**
         * Null until init succeeds; every setter writes into this object.
         */
        public OpenglBaseRender render;

        public Builder setDirection(float min, float max){
            render.minDirection = min;
            render.maxDirection = max;
            return this;
        }

        public Builder setNumber(int number){
            render.number = number;
            return this;
        }

        public Builder setSpeed(float min, float max){
            render.minSpeed = min;
            render.maxSpeed = max;
            return this;
        }

        public Builder setSizes(float minWidth, float maxWidth,
                                float minHeight, float maxHeigth){
            render.minWidthSize = minWidth;
            render.maxWidthSize = maxWidth;
            render.minHeightSize = minHeight;
            render.maxHeightSize = maxHeigth;
            return this;
        }

        public Builder setAlpha(float min, float max){
            render.minAlpha = min;
            render.maxAlpha = max;
            return this;
        }

        public Builder setAcceleration(float min, float max){
            render.minAcceleration = min;
            render.maxAcceleration = max;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap){
            render.bitmap = bitmap;
            return this;
        }

        public Builder setPartictalRestListenr(PartictalRestListenr listenr){
            render.partictalRestListenr = listenr;
            return this;
        }

        /**
         * Loads cls by name through the Builder's class loader and calls its no-argument
         * constructor. On any exception it prints the stack trace and leaves render unchanged.
         */
        public <T extends OpenglBaseRender> Builder init(Class<T> cls){
            try {
                render = (OpenglBaseRender) getClass().getClassLoader().loadClass(cls.getName()).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Returns the same instance the Builder holds, so later setter calls still change it.
         */
        public OpenglBaseRender build(){
            return render;
        }

    }

}
