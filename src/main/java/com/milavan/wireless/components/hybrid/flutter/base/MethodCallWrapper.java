/*
 * Wraps one incoming method call together with its reply. Typed readers look up a key through
 * MethodCall.argument and convert leniently: numbers and booleans go through their string form,
 * and a missing or unconvertible value gives a default instead of throwing. The Result methods
 * post every reply to the UI thread, so they can be called from any thread, as
 * BaseMethodPlugin.call does from its Coordinator task.
 */
package com.milavan.wireless.components.hybrid.flutter.base;

import android.support.annotation.Nullable;

import com.milavan.wireless.utils.UIThreadUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

public class MethodCallWrapper implements MethodChannel.Result {
    public final String method;
    public final Object arguments;

    private final MethodCall call;
    private final MethodChannel.Result result;

    public MethodCallWrapper(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.method = call.method;
        this.arguments = call.arguments;
        this.result = result;
    }

    public Object getArgument(String key) {
        Object value = call.argument(key);
        return value;
    }

    public int getIntArgument(String key, int defaultValue) {
        Object object = call.argument(key);
        if (object == null) {
            return defaultValue;
        }

        try {
            // Goes through the string form, so Integer 5 and "5" both give 5, but a Double 5.0
            // becomes "5.0", fails to parse and yields defaultValue, as does 3000000000, which is
            // beyond int range.
            return Integer.parseInt(String.valueOf(object));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getIntArgument(String key) {
        // With 0 as the default, a missing key cannot be told apart from an explicit 0.
        return getIntArgument(key, 0);
    }

    public long getLongArgument(String key) {
        Object object = call.argument(key);
        if (object == null) {
            return 0;
        }

        try {
            // Same string path as the int reader; null or an unparsable value gives 0.
            return Long.parseLong(String.valueOf(object));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean getBooleanArgument(String key) {
        Object object = call.argument(key);
        if (object == null) {
            return false;
        }

        // Only a value whose string form is exactly "true" counts, so Boolean true and "true" give
        // true, while "TRUE", 1 or "1" give false.
        if ("true".equals(object.toString())) {
            return true;
        }

        return false;
    }

    public String getStringArgument(String key) {
        Object object = call.argument(key);
        if (object == null) {
            return null;
        }

        // Non-string values come back in their toString form, so 5 gives "5".
        return object.toString();
    }

    public Map getMapAgrument(String key) {
        try {
            Object object = call.argument(key);
            if (object == null) {
                return null;
            }

            // A failed cast is caught, so null means either a missing key or a value that is not a
            // Map.
            return (Map) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public List getListAgrument(String key) {
        try {
            Object object = call.argument(key);
            if (object == null) {
                return null;
            }

            // As with maps, null covers both a missing key and a value that is not a List.
            return (List) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public byte[] getBytesArgument(String key) {
        try {
            Object object = call.argument(key);
            if (object == null) {
                return null;
            }

            // Null also when the value is not a byte array.
            return (byte[]) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void success(@Nullable final Object object) {
        // Flutter expects channel replies on the platform's main thread, so a reply from a worker
        // thread is posted there first.
        if (UIThreadUtil.isOnUiThread()) {
            result.success(object);
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    result.success(object);
                }
            });
        }
    }

    @Override
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        if (UIThreadUtil.isOnUiThread()) {
            result.error(errorCode, errorMessage, errorDetails);
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    result.error(errorCode, errorMessage, errorDetails);
                }
            });
        }
    }

    @Override
    public void notImplemented() {
        // Posted to the UI thread the same way as success and error.
        if (UIThreadUtil.isOnUiThread()) {
            result.notImplemented();
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    result.notImplemented();
                }
            });
        }
    }
}
