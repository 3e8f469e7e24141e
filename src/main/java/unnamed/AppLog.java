/*
 * Wraps android.util.Log with one process-wide threshold: each method drops its message when
 * sLevel is above that method's own level, so raising the threshold silences the lower severities
 * first. Every severity has a plain overload, a Throwable overload and a varargs overload. The
 * varargs overload formats the message with String.format only when arguments are actually passed.
 * The threshold is set through setLogLevel, and until then sLevel is 0 and every call is written.
 */
package unnamed;

import android.util.Log;

public class AppLog {
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_VERBOSE = 0;

    public static final int LEVEL_ASSERT = 5;

    /**
     * A message at level L is written only while sLevel <= L. For example, sLevel 3 keeps w, e and
     * wtf and drops v, d and i. Any value above 5 silences every method.
     */
    private static int sLevel;

    /**
     * No range check is made: a negative level behaves like 0 and logs everything.
     */
    public static void setLogLevel(int level){
        sLevel = level;
    }

    public static void v(String tag, String msg){

        if(sLevel > LEVEL_VERBOSE){
            return;
        }

        Log.v(tag, msg);

    }

    public static void v(String tag, String msg, Throwable tr){
        if(sLevel > LEVEL_VERBOSE){
            return;
        }

        Log.v(tag, msg, tr);
    }

    /**
     * With no extra arguments msg is logged as is, so a literal '%' in it is not interpreted. With
     * arguments, a format specifier that lacks a matching argument makes String.format throw
     * before anything is logged.
     */
    public static void v(String tag, String msg, Object... args){
        if(sLevel > LEVEL_VERBOSE){
            return;
        }

        Log.v(tag, args.length >0 ? String.format(msg, args) : msg);
    }

    public static void d(String tag, String msg){
        if(sLevel > LEVEL_DEBUG){
            return;
        }

        Log.d(tag, msg);

    }

    public static void d(String tag, String msg, Object... args){
        if(sLevel > LEVEL_DEBUG){
            return;
        }

        Log.d(tag, args.length >0 ? String.format(msg, args) : msg);
    }

    public static void d(String tag, String msg, Throwable tr){
        if(sLevel > LEVEL_DEBUG){
            return;
        }

        Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg){
        if(sLevel > LEVEL_INFO){
            return;
        }

        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Object... args){
        if(sLevel > LEVEL_INFO){
            return;
        }

        Log.i(tag, args.length >0 ? String.format(msg, args) : msg);
    }

    public static void i(String tag, String msg, Throwable tr){
        if(sLevel > LEVEL_INFO){
            return;
        }

        Log.i(tag, msg, tr);
    }

    /** w, under the name the card converters call. */
    public static void warn(String tag, String msg){
        w(tag, msg);
    }

    public static void w(String tag, String msg){
        if(sLevel > LEVEL_WARNING){
            return;
        }

        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Object... args){
        if(sLevel > LEVEL_WARNING){
            return;
        }

        Log.w(tag, args.length >0 ? String.format(msg, args) : msg);
    }

    public static void w(String tag, String msg, Throwable tr){
        if(sLevel > LEVEL_WARNING){
            return;
        }

        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg){
        if(sLevel > LEVEL_ERROR){
            return;
        }

        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Object... args){
        if(sLevel > LEVEL_ERROR){
            return;
        }

        Log.e(tag, args.length >0 ? String.format(msg, args) : msg);
    }

    public static void e(String tag, String msg, Throwable tr){
        if(sLevel > LEVEL_ERROR){
            return;
        }

        Log.e(tag, msg, tr);
    }



    /**
     * The assert level is the highest, so only a threshold of 6 or more suppresses these calls.
     */
    public static void wtf(String tag, String msg){
        if(sLevel > LEVEL_ASSERT){
            return;
        }

        Log.wtf(tag, msg);
    }

    public static void wtf(String tag, String msg, Object... args){
        if(sLevel > LEVEL_ASSERT){
            return;
        }

        Log.wtf(tag, args.length >0 ? String.format(msg, args) : msg);
    }


    public static void wtf(String tag, String msg, Throwable tr){
        if(sLevel > LEVEL_ASSERT){
            return;
        }

        Log.wtf(tag, msg, tr);
    }

}
