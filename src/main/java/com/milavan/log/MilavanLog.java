/*
 * Static logging facade that forwards debug, info, warning and error calls to a single pluggable
 * MilavanLogInterface. Until setLogInterface supplies one, or after it is set to null, every call
 * is silently dropped. Each overload without a tag argument fills in defaultTag and delegates to
 * the full overload.
 */
package com.milavan.log;

public class MilavanLog {
    private static final String defaultTag = "guoguo";
    private static MilavanLogInterface logInterface;

    public static void setLogInterface(MilavanLogInterface cli){
        logInterface = cli;
    }

    public static void d(String subTag, String message){
        d(defaultTag, subTag, message);
    }

    public static void d(String tag, String subTag, String message) {
        // Reading the field once into a local means a concurrent setLogInterface(null) between the
        // null check and the call cannot cause a NullPointerException.
        MilavanLogInterface cli = logInterface;
        if(cli != null) {
            cli.d(tag, subTag, message);
        }
    }

    public static void i(String subTag, String message){
        i(defaultTag, subTag, message);
    }

    public static void i(String tag, String subTag, String message) {
        MilavanLogInterface cli = logInterface;
        if(cli != null) {
            cli.i(tag, subTag, message);
        }
    }

    public static void w(String subTag, String message){
        w(defaultTag, subTag, message);
    }

    public static void w(String tag, String subTag, String message) {
        MilavanLogInterface cli = logInterface;
        if(cli != null) {
            cli.w(tag, subTag, message);
        }
    }

    public static void e(String subTag, String message){
        e(defaultTag, subTag, message);
    }

    public static void e(String tag, String subTag, String message) {
        MilavanLogInterface cli = logInterface;
        if(cli != null) {
            cli.e(tag, subTag, message);
        }
    }

    public static void e(String subTag, String message, Throwable tr){
        e(defaultTag, subTag, message, tr);
    }

    public static void e(String tag, String subTag, String message, Throwable tr) {
        MilavanLogInterface cli = logInterface;
        if(cli != null) {
            cli.e(tag, subTag, message, tr);
        }
    }
}
