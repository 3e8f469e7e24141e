package com.taobao.cainiao.logistic.ui.view.partictal.opengl.tools;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Builds, once, the GL program that draws a particle's bitmap: a textured quad moved by the
 * uMVPMatrix uniform (attributes vPosition and a_texCoord, sampler s_texture). destroy() deletes it.
 */
public class ProgramHelper {

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec4 vPosition;\n"
                    + "attribute vec2 a_texCoord;\n"
                    + "varying vec2 v_texCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * vPosition;\n"
                    + "  v_texCoord = a_texCoord;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 v_texCoord;\n"
                    + "uniform sampler2D s_texture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(s_texture, v_texCoord);\n"
                    + "}\n";

    private static ProgramHelper sInstance;

    private int mProgram;

    public static synchronized ProgramHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ProgramHelper();
        }
        return sInstance;
    }

    public int loadProgram(Context context) {
        if (mProgram != 0) {
            return mProgram;
        }
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        mProgram = program;
        return mProgram;
    }

    public void destroy() {
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
