/*
 * Turns Android touch events into per-pointer arrays of ids and coordinates scaled by display
 * density, and forwards them to the surface proxy as down, move, up or cancel calls. A sparse map
 * keyed by pointer id tracks the pointers that are currently down. Down and move report every
 * tracked pointer, up reports only the lifted one, and cancel reports all tracked ids and then
 * clears the map.
 */
package com.alipay.mobile.paladin.core.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;

/**
 * 多点触控服务
 */
public class MultipleTouchImpl implements IMultipleTouch {
    /**
     * Touch phase codes passed as the first argument to the proxy; TOUCH_UNKNOW is never sent by
     * this class.
     */
    public static final int TOUCH_UNKNOW = 0;
    public static final int TOUCH_DOWN = 1;
    public static final int TOUCH_MOVE = 2;
    public static final int TOUCH_UP = 3;
    public static final int TOUCH_CANCEL = 4;

    private ISurfaceProxy mProxy;
    /**
     * Maps pointer id to that pointer's index in the latest event; indices are refreshed on every
     * down and move because Android can renumber pointer indices as other fingers lift.
     */
    private SparseArray<Integer> mPointMap = new SparseArray<>();

    private float mDpi;

    public MultipleTouchImpl(Context context, ISurfaceProxy proxy) {
        mProxy = proxy;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Coordinates are divided by this density, so on a density-3.0 screen a touch at pixel x
        // 300 is sent as 100.
        mDpi = dm.density;
    }

    @Override
    public boolean onMultipleTouch(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int i = event.getActionIndex();
                int id = event.getPointerId(i);
                // The new pointer is recorded before the sweep, so the down report includes it
                // along with every finger already down.
                mPointMap.put(id, i);
                int count = mPointMap.size();
                int[] allIds = new int[count];
                float[] allX = new float[count];
                float[] allY = new float[count];
                for (int index = 0; index < mPointMap.size(); index++) {
                    int id2 = mPointMap.keyAt(index);
                    int i2 = event.findPointerIndex(id2);
                    mPointMap.setValueAt(index, i2);
                    allIds[index] = id2;
                    allX[index] = event.getX(i2) / mDpi;
                    allY[index] = event.getY(i2) / mDpi;
                }

                mProxy.onTouches(TOUCH_DOWN, allIds, allX, allY);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int count = mPointMap.size();
                int[] allIds = new int[count];
                float[] allX = new float[count];
                float[] allY = new float[count];
                for (int i = 0; i < mPointMap.size(); i++) {
                    int id2 = mPointMap.keyAt(i);
                    int i2 = event.findPointerIndex(id2);
                    mPointMap.setValueAt(i, i2);
                    allIds[i] = id2;
                    allX[i] = event.getX(i2) / mDpi;
                    allY[i] = event.getY(i2) / mDpi;
                }

                mProxy.onMoveTouches(TOUCH_MOVE, allIds, allX, allY);
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                int count = mPointMap.size();
                int[] allIds = new int[count];
                float[] allX = new float[count];
                float[] allY = new float[count];

                for (int i = 0; i < mPointMap.size(); i++) {
                    int id = mPointMap.keyAt(i);
                    allIds[i] = id;
                    // Cancel carries no positions, so zeros are sent for every tracked pointer.
                    allX[i] = 0;
                    allY[i] = 0;
                }
                mPointMap.clear();
                mProxy.onTouches(TOUCH_CANCEL, allIds, allX, allY);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                int i = event.getActionIndex();
                int id = event.getPointerId(i);
                float x = event.getX(i) / mDpi;
                float y = event.getY(i) / mDpi;
                int[] allIds = new int[]{id};
                float[] allX = new float[]{x};
                float[] allY = new float[]{y};
                // Removed after its position is read; the proxy receives only the lifted pointer,
                // and the remaining ones stay tracked.
                mPointMap.remove(id);
                mProxy.onTouches(TOUCH_UP, allIds, allX, allY);
                break;
            }

            default:
                break;
        }

        return true;
    }
}
