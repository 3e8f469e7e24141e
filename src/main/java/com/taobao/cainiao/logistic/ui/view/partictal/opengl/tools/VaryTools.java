package com.taobao.cainiao.logistic.ui.view.partictal.opengl.tools;

import android.opengl.Matrix;

import java.util.Stack;

/**
 * The matrices a particle is drawn with: projection (ortho), camera, and a current model matrix
 * that can be saved and restored around one particle's move.
 */
public class VaryTools {

    private float[] mMatrixCurrent = new float[16];
    private final float[] mMatrixCamera = new float[16];
    private final float[] mMatrixProjection = new float[16];
    private final Stack<float[]> mStack = new Stack<>();

    public VaryTools() {
        Matrix.setIdentityM(mMatrixCurrent, 0);
        Matrix.setIdentityM(mMatrixCamera, 0);
        Matrix.setIdentityM(mMatrixProjection, 0);
    }

    public void pushMatrix() {
        mStack.push(mMatrixCurrent.clone());
    }

    public void popMatrix() {
        if (!mStack.isEmpty()) {
            mMatrixCurrent = mStack.pop();
        }
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(mMatrixCurrent, 0, x, y, z);
    }

    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(mMatrixCurrent, 0, angle, x, y, z);
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(mMatrixCurrent, 0, x, y, z);
    }

    public void setCamera(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                          float upX, float upY, float upZ) {
        Matrix.setLookAtM(mMatrixCamera, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public void ortho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(mMatrixProjection, 0, left, right, bottom, top, near, far);
    }

    /** projection x camera x current. */
    public float[] getFinalMatrix() {
        float[] viewModel = new float[16];
        Matrix.multiplyMM(viewModel, 0, mMatrixCamera, 0, mMatrixCurrent, 0);
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, mMatrixProjection, 0, viewModel, 0);
        return result;
    }
}
