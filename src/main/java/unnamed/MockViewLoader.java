/*
 * Reaches an optional mock module by reflection on a class looked up by name, with no compile-time
 * dependency on it. createMockView asks that class for a view. Two exit codes are read from its
 * public static fields at class load, each falling back to a default when the class or field is
 * absent.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MockViewLoader {

    private static MockViewLoader instance;

    public static synchronized MockViewLoader getInstance() {
        if (instance == null) {
            instance = new MockViewLoader();
        }
        return instance;
    }
    private MockViewLoader() {

    }

    public View createMockView(Context context)
    {
        View mockView = null;
        try {
            Class<?> mockOutManagerClass = Class.forName("com.milavan.wireless.mock.out.MockOutManager");
            // Needs an accessible no-argument constructor; any reflection failure is printed and
            // yields null, so callers must handle a null view.
            Object mockOutManager = mockOutManagerClass.newInstance();
            Method generateMockView = mockOutManagerClass.getDeclaredMethod("generateMockView", Context.class);
            mockView = (View) generateMockView.invoke(mockOutManager, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mockView;
    }


    /**
     * Read once during class initialisation; without the mock class these are 3000 and 3001.
     */
    public static final int exitRequestCode = getMockIntValue("MOCK_EXIT_REQUEST_CODE", 3000);
    public static final int exitResultCode = getMockIntValue("MOCK_EXIT_RESULT_CODE", 3001);


    public static int getMockIntValue(String fieldName, int defaultValue) {
        int value = defaultValue;
        try {
            Object reflectionValue = getMockField(fieldName);
            if (null != reflectionValue) {
                // A field of a type other than Integer throws here and falls back to the default.
                value = (Integer) reflectionValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  value;
    }

    public static Object getMockField(String fieldName) {
        Object value = null;
        try {
            Class cls = Class.forName("com.milavan.wireless.mock.out.MockOutManager");
            Field field = cls.getField(fieldName);
            // The argument is ignored for static fields, while an instance field fails here and
            // null is returned.
            value = field.get(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
