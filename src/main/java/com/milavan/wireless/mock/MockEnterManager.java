/*
 * Bridges to an optional mock module that is looked up by class name at runtime, so this code runs
 * whether or not that class is present. createMockView builds an instance of that class and calls
 * its view-producing method by reflection. getConfigInt reads integer constants from the class's
 * public static fields through getStaticFieldValue, and falls back to caller defaults. Each
 * reflective failure is printed and turned into null or the default.
 */
package com.milavan.wireless.mock;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class MockEnterManager {
    public static transient volatile IpChange $ipChange;
    public static final String MOCK_OUT_MANAGER_CLASS_NAME = "com.milavan.wireless.mock.out.MockOutManager";
    public static final String MOCK_VIEW_METHOD_NAME = "generateMockView";

    /**
     * Resolved once during class initialization. When the mock class is absent, these become 3000
     * and 3001.
     */
    public static final int mockExitRequestCode = getConfigInt("MOCK_EXIT_REQUEST_CODE", 3000);
    public static final int mockExitResultCode = getConfigInt("MOCK_EXIT_RESULT_CODE", 3001);

    private static MockEnterManager sInstance;

    /**
     * Lazily creates one shared instance. The method is synchronized on the class, so concurrent
     * first calls cannot create two.
     */
    public static synchronized MockEnterManager getInstance() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (sInstance == null) {
                sInstance = new MockEnterManager();
            }
            return sInstance;
        }
        return (MockEnterManager) ipChange.ipc$dispatch("acb65e28", new Object[0]);
    }

    private MockEnterManager() {
    }

    /**
     * Creates a fresh instance of the mock class with its no-argument constructor on each call and
     * invokes generateMockView(Context) on it. A failure in the lookup, the invocation or the cast
     * to View returns null.
     */
    public View createMockView(Context context) {
        try {
            Class<?> cls = Class.forName(MOCK_OUT_MANAGER_CLASS_NAME);
            Object instance = cls.newInstance();
            return (View) cls.getDeclaredMethod(MOCK_VIEW_METHOD_NAME, Context.class).invoke(instance, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getConfigInt(String str, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                Object staticFieldValue = getStaticFieldValue(str);
                // A null field value gives the default. A non-Integer value makes the cast throw,
                // which is caught, so the default is returned then too.
                return staticFieldValue != null ? ((Integer) staticFieldValue).intValue() : i;
            } catch (Exception e) {
                e.printStackTrace();
                return i;
            }
        }
        return ((Number) ipChange.ipc$dispatch("593341ba", new Object[]{str, new Integer(i)})).intValue();
    }

    /** Reads a public static field of the optional mock module, or null if it is absent. */
    public static Object getStaticFieldValue(String str) {
        try {
            Class<?> cls = Class.forName(MOCK_OUT_MANAGER_CLASS_NAME);
            // The class is passed as the receiver, which is ignored when reading a static field.
            return cls.getField(str).get(cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
