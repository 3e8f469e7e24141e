/*
 * One particle drawn as a textured quad. The constructor uploads the particle's bitmap as a
 * texture and binds the program's vertex data. onSurfaceChanged builds a projection so the quad is
 * exactly the bitmap's pixel size, with pixel (0,0) at the container's top-left. Each draw
 * advances the particle along its angle with constant acceleration, converts the pixel position to
 * GL units and draws it. When the particle leaves the surface it asks the render for a new
 * position and angle and restarts its time. The constructor needs a current GL context, and
 * nothing is drawn before onSurfaceChanged.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.support.annotation.NonNull;

import com.taobao.cainiao.logistic.ui.view.partictal.base.PartictalEntity;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.tools.ProgramHelper;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.tools.VaryTools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class OpenglPartical {

    /**
     * A quad spanning -1..1, two units wide and high, which is why one pixel is 2 / bitmap size in
     * GL units.
     */
    private static final float[] VERTEX = {
            1f, 1f, 0f,  // top right
            -1f, 1f, 0f, // top left
            -1f, -1f, 0f, // bottom left
            1f, -1f, 0f, // bottom right
    };

    /**
     * Two triangles over the corners of VERTEX, as the sketch shows, together covering the whole
     * quad.
     */
    private static final short[] VERTEX_INDEX = {
            1, 0, 2,    //   1---0
            3, 0, 2    //    |  /  |
    };    //  2---3


    /**
     * Maps each VERTEX corner to a texture coordinate with t = 0 at the top. The bitmap's first
     * row, which texImage2D uploads at t = 0, therefore appears at the top, and the image stays
     * upright.
     */
    private static final float [] TEX_VERTEX = {
            1f, 0f,
            0f, 0f,
            0f, 1f,
            1f, 1f
    };

    private OpenglBaseRender render;
    private PartictalEntity partictalEntity;
    private int containerWidth,containerHeight;
    /**
     * Cached so move does no trigonometry per frame; reset recomputes them for each new angle.
     */
    private double  angleCosValue,angleSinValue;
    private VaryTools tools;
    /**
     * This frame's translation of the particle, in GL units.
     */
    private float openglX,openglY;
    private int bitmapHeight, bitmapWidth;

    private int mPositionHandle;
    private int mTexCoordHandle;
    private int mMatrixHandle;
    private int mTexSamplerHandle;
    private int mTextureId;

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTexVertexBuffer;
    private ShortBuffer mVertexIndexBuffer;
    private Context mContext;
    //活动单位从Android转变Opengl的比例值
    private int renderTime = 0;
    /**
     * One bitmap pixel in GL units, before the projection scale: the quad is 2 units across and is
     * scaled to bitmapWidth pixels, so a 100 px wide bitmap gives 0.02. renderTime counts frames
     * since creation or the last reset.
     */
    private float perXPixRatio,perYPixRatio;

    public OpenglPartical(Context context, @NonNull PartictalEntity entity, @NonNull OpenglBaseRender render){
        mContext = context;
        partictalEntity = entity;
        this.render = render;
        if(entity.bitmap != null){
            bitmapHeight = entity.bitmap.getHeight();
            bitmapWidth = entity.bitmap.getWidth();
        }
        //设定初始移动角度的sin及cos值，避免多余计算
        double angle = Math.toRadians(entity.angle);
        angleCosValue = Math.cos(angle);
        angleSinValue = Math.sin(angle);
        // GL reads from native memory, so the buffers are direct and in native byte order, with 4
        // bytes per float and 2 per short.
        mVertexBuffer = ByteBuffer.allocateDirect(VERTEX.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(VERTEX);
        // put advanced the position to the end; GL reads from the current position, so it is
        // rewound.
        mVertexBuffer.position(0);

        mVertexIndexBuffer = ByteBuffer.allocateDirect(VERTEX_INDEX.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(VERTEX_INDEX);

        mVertexIndexBuffer.position(0);

        mTexVertexBuffer = ByteBuffer.allocateDirect(TEX_VERTEX.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(TEX_VERTEX);

        mTexVertexBuffer.position(0);
        //载入Program渲染文件shader
        int mProgram = ProgramHelper.getInstance().loadProgram(mContext);
        // Start using the above program
        GLES20.glUseProgram(mProgram);

        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        mMatrixHandle = GLES20.glGetUniformLocation (mProgram, "uMVPMatrix");
        mTexSamplerHandle =GLES20.glGetUniformLocation(mProgram, "s_texture");
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        // Stride 12 is three floats of 4 bytes; the texture coordinates below use stride 0,
        // meaning tightly packed.
        GLES20.glVertexAttribPointer(mPositionHandle, 3,
                GLES20.GL_FLOAT, false,
                12, mVertexBuffer);

        GLES20.glEnableVertexAttribArray (mTexCoordHandle);
        GLES20.glVertexAttribPointer (mTexCoordHandle, 2, GLES20.GL_FLOAT, false,
                0,
                mTexVertexBuffer);
        // Each particle owns its own texture, because each may get a differently scaled or rotated
        // bitmap.
        int textureId[] = new int[1];
        GLES20.glGenTextures (1, textureId, 0);
        mTextureId = textureId[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);

        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

        // Uploads into the texture bound above, so the bind must come first.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, entity.bitmap, 0);
        perXPixRatio = 2.0f / bitmapWidth;
        perYPixRatio = 2.0f / bitmapHeight;
    }

    /**
     * ratio is the longer side divided by the shorter, so the ortho range stretches the longer
     * axis and one GL unit covers the same number of pixels on both axes. For a 1080x1920 surface,
     * ratio is about 1.78: x spans -1..1, y spans -1.78..1.78, and the y scale is bh / 1920 * 1.78
     * = bh / 1080. The 2-unit quad then covers 2 * bh / 1080 units at 540 px per unit, which is bh
     * pixels.
     */
    public  void onSurfaceChanged(int width, int height){
        tools = new VaryTools();
        containerWidth = width;
        containerHeight = height;

        float ratio;
        float regionSize = 1.0f;
        //由于视口不一定是正方形，可能出现左右或前后的偏移值，需要根据长宽关系进行camera的计算
        if( width > height)
            ratio = (float) width / height;
        else
            ratio = (float) height / width;
        if(width > height) {
            tools.ortho(-regionSize * ratio, regionSize * ratio, -regionSize, regionSize,
                    -1.0f, 20.0f);
            tools.scale((float) bitmapWidth / width * ratio, (float) bitmapHeight / height, 0);
        } else {
            tools.ortho(-regionSize , regionSize , -regionSize * ratio, regionSize * ratio,
                    -1.0f, 20.0f);
            tools.scale((float) bitmapWidth / width, (float) bitmapHeight / height * ratio, 0);
        }
        // The camera sits at z = 1 looking at the origin with +y up. The quad starts centred, with
        // its left edge at -bitmapWidth / 2 px. Shifting it by (bitmapWidth - width) / 2 px puts
        // that edge at -width / 2, the container's left edge, and likewise for the top.
        tools.setCamera(0, 0, regionSize, 0f, 0f, 0f, 0f,regionSize, 0.0f);
        // Move the origin to the top-left corner of the container
        tools.translate((bitmapWidth - width) / 2 * perXPixRatio,
                (height - bitmapHeight) / 2 * perYPixRatio, 0);
    }

    /**
     * Distance travelled is d = v*t + a*t²/2. x moves by d*cos, and y by d*(-sin) because Android
     * y grows downward. For start (100, 0), angle 270, v = 5, a = 0.2 and t = 10, d = 50 + 10 =
     * 60, giving about (100, 60). t is incremented after use, so the first frame draws at the
     * start position. A reset changes only the next frame; this frame still draws at the position
     * already computed.
     */
    private void move(int surfaceWidth, int surfaceHeight) {
        float androidX = (float) (partictalEntity.position.x + (partictalEntity.increment * renderTime + partictalEntity.accelerate * Math.pow(renderTime, 2)/ 2)* angleCosValue);
        float androidY = (float) (partictalEntity.position.y + (partictalEntity.increment * renderTime + partictalEntity.accelerate * Math.pow(renderTime, 2)/ 2) * -angleSinValue);
        openglX = androidXToOpenglLocation(androidX);
        openglY = androidYToOpenglLocation(androidY);
        renderTime++;
        if(!isInside(androidX, androidY, surfaceWidth, surfaceHeight)){
            reset();
        }
    }

    /**
     * Inverse of androidXToOpenglLocation.
     */
    private float openglXToAndroidLocation(float floatValue){
        return floatValue / perXPixRatio;
    }

    /**
     * Pixels times GL units per pixel; for a 100 px bitmap, 50 px gives 1.0.
     */
    private float androidXToOpenglLocation(float floatValue){
        return floatValue * perXPixRatio;
    }

    /**
     * Inverse of androidYToOpenglLocation, including the sign flip.
     */
    private float openglYToAndroidLocation(float floatValue){
        return -floatValue / perYPixRatio;
    }

    /**
     * Negated because GL y points up while Android y points down, so 50 px down with a 100 px
     * bitmap gives -1.0.
     */
    private float androidYToOpenglLocation(float floatValue){
        return -floatValue * perYPixRatio;
    }

    /**
     * Only position, angle and time are renewed; speed, acceleration and bitmap stay as first
     * assigned.
     */
    private void reset() {
        partictalEntity.position = render.getResetPosition(partictalEntity.bitmap);
        partictalEntity.angle = render.getDirection();
        double angle = Math.toRadians(partictalEntity.angle);
        angleCosValue = Math.cos(angle);
        angleSinValue = Math.sin(angle);
        renderTime = 0;
    }

    /**
     * Lets the bitmap sit up to its full size plus one pixel above or left of the surface, so
     * particles that start off-screen there are not reset at once. The right edge is inclusive and
     * the bottom edge exclusive.
     */
    private boolean isInside(float androidX, float androidY, int surfaceWidth, int surfaceHeight) {
        return (androidX >= (-bitmapWidth - 1)
                && androidX <= surfaceWidth
                && androidY >= (-bitmapHeight -1)
                && androidY < surfaceHeight);
    }

    /**
     * push and pop restore the surface-level matrix, so the per-particle translate does not build
     * up across frames. The texture is bound to unit 0 and the sampler is set to 0 to read it.
     */
    public void draw(){
        move( containerWidth,containerHeight);
        if(tools == null)
            return;


        tools.pushMatrix();
        tools.translate(openglX, openglY, 0);
        GLES20.glUniformMatrix4fv(mMatrixHandle, 1, false, tools.getFinalMatrix(), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLES20.glUniform1i(mTexSamplerHandle, 0);
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, VERTEX_INDEX.length,
                GLES20.GL_UNSIGNED_SHORT, mVertexIndexBuffer);
        GLES20.glDisable(GLES20.GL_BLEND);
        tools.popMatrix();
    }

}
