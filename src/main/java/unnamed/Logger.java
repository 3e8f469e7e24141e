package unnamed;

import android.util.Log;

/**
 * The init scheduler's logger ("common_logger" of its service proxy), and the static log calls of
 * the rest of the app. A static call takes a tag and then the parts of its message: a format with
 * its arguments ("%s dropped frame caches", tag), or key and value pairs, or a message and an
 * exception. A Throwable among the parts is logged with its stack trace.
 */
public interface Logger {

    void logd(String tag, String message);

    static void d(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    static void debug(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    static void log(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    static void i(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    static void w(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    static void warn(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    static void warning(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    static void e(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    static void error(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    static void print(int priority, String tag, Object... parts) {
        String message = message(parts);
        Throwable throwable = null;
        if (parts != null) {
            for (Object part : parts) {
                if (part instanceof Throwable) {
                    throwable = (Throwable) part;
                }
            }
        }
        if (throwable != null) {
            message = message + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag == null ? "" : tag, message);
    }

    static String message(Object... parts) {
        if (parts == null || parts.length == 0) {
            return "";
        }
        if (parts.length > 1 && parts[0] instanceof String && ((String) parts[0]).contains("%")) {
            Object[] args = new Object[parts.length - 1];
            System.arraycopy(parts, 1, args, 0, args.length);
            try {
                return String.format((String) parts[0], args);
            } catch (java.util.IllegalFormatException e) {
                // Not a format after all: the parts are joined below.
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Throwable) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
