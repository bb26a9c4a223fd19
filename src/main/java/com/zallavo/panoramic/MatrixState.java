/*
 * Keeps model, view and projection matrices and combines them into one MVP matrix. setInitStack
 * sets an identity model matrix, a camera at z 0.1 looking at the origin, and a frustum fitted to
 * the surface aspect ratio. rotate only changes the model matrix, so getFinalMatrix must run again
 * for mMVPMatrix to reflect it. The stack, light and camera arrays and their byte buffers are
 * static and shared by every instance.
 */
package com.zallavo.panoramic;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Utility class for managing OpenGL matrix state including projection, view,
 * and model matrices, plus matrix stack operations.
 */
public class MatrixState {
    /**
     * Ten saved model matrices; stackTop indexes the last pushed slot, with -1 meaning none
     * pushed, so at most ten pushes may be outstanding.
     */
    static float[][] mStack = new float[10][16];
    static int stackTop = -1;

    public float[] mMVPMatrix = new float[16];
    public float[] mProjMatrix = new float[16];

    public float[] mVMatrix = new float[16];
    public float[] currMatrix = new float[16];

    static float[] lightLocation = new float[] { 0, 0, 0 };
    public FloatBuffer lightPositionFB;

    /**
     * Each holds 3 floats of 4 bytes. Clearing and re-wrapping on every set call rewrites the same
     * memory, so older FloatBuffer views see the new values.
     */
    static ByteBuffer llbbL = ByteBuffer.allocateDirect(3 * 4);
    static ByteBuffer llbb = ByteBuffer.allocateDirect(3 * 4);

    static float[] cameraLocation = new float[3];
    public FloatBuffer cameraFB;

    public void setInitStack(int width, int height) {
        Matrix.setRotateM(currMatrix, 0, 0, 1, 0, 0);

        setLightLocation(0.1f, 0.1f, 0.1f);
        setCamera(0.0f, 0.0f, 0.1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
        // For example, 1080 by 1920 gives a ratio of 0.5625, so the near plane at distance 1 spans
        // x from -0.5625 to 0.5625 and y from -1 to 1.
        float ratio = width * 1.0f / (height * 1.0f);
        setProjectFrustum(-ratio, ratio, -1, 1, 1, 4);
        getFinalMatrix();
    }

    public void pushMatrix() {
        stackTop++;
        for (int i = 0; i < 16; i++) {
            mStack[stackTop][i] = currMatrix[i];
        }
    }

    public void popMatrix() {
        for (int i = 0; i < 16; i++) {
            currMatrix[i] = mStack[stackTop][i];
        }
        stackTop--;
        // Ensure stackTop doesn't go negative
        stackTop = Math.max(stackTop, 0);
    }

    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(currMatrix, 0, angle, x, y, z);
    }

    public void setProjectFrustum(float left, float right, float bottom, float top, float near, float far) {
        Matrix.frustumM(mProjMatrix, 0, left, right, bottom, top, near, far);
    }

    public void setLightLocation(float x, float y, float z) {
        llbbL.clear();
        lightLocation[0] = x;
        lightLocation[1] = y;
        lightLocation[2] = z;
        llbbL.order(ByteOrder.nativeOrder());
        lightPositionFB = llbbL.asFloatBuffer();
        lightPositionFB.put(lightLocation);
        // Rewinds so readers start from the first float rather than after the three just written.
        lightPositionFB.position(0);
    }

    public void setCamera(float cx, float cy, float cz, float tx, float ty, float tz,
            float upx, float upy, float upz) {
        Matrix.setLookAtM(mVMatrix, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz);

        cameraLocation[0] = cx;
        cameraLocation[1] = cy;
        cameraLocation[2] = cz;

        llbb.clear();

        llbb.order(ByteOrder.nativeOrder());
        cameraFB = llbb.asFloatBuffer();
        cameraFB.put(cameraLocation);
        cameraFB.position(0);
    }

    /**
     * Computes the final MVP matrix: Projection × View × Model
     */
    public float[] getFinalMatrix() {
        Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, currMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
        return mMVPMatrix;
    }

    public float[] getMMatrix() {
        return currMatrix;
    }

    public float[] getProjMatrix() {
        return mProjMatrix;
    }

    public float[] getCaMatrix() {
        return mVMatrix;
    }
}
