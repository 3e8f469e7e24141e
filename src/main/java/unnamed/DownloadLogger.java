/*
 * Writes download log lines under a "downloader." tag prefix, sending them to
 * DownloadConfig.logger when one is set and to Android's Log otherwise. Debug lines are dropped
 * unless DownloadConfig.debug is on, while warnings and errors are always written. Messages are
 * filled in by formatMessage, except in errorWithThrowable, which passes its message unformatted
 * along with the throwable.
 */
package unnamed;

import android.util.Log;

import java.util.StringTokenizer;

/**
 * download logger util
 **/
public class DownloadLogger {

    private static String PREFIX = "";

    static {
        PREFIX = "downloader.";
    }

    public static void debug(final String tag, final String message, final Object... obj) {
    if (DownloadConfig.debug) {
        if(DownloadConfig.logger != null){
            DownloadConfig.logger.debug(PREFIX + tag, formatMessage(message,obj));
        }else{
            // Only this fallback path appends the calling thread's id to the tag.
            Log.d(PREFIX + tag + ":" + Thread.currentThread().getId(), formatMessage(message,obj));
        }
    }
    }

    // replaces each "{}" placeholder with the next argument; extra arguments are appended after "|"
    private static String formatMessage(String message,Object[] obj){
        if(obj == null || obj.length == 0){
            return message;
        }
        boolean isPrefix = false;
        // Each '{' and '}' character is a delimiter and empty tokens are skipped, so the tokens
        // are the text between placeholders; for "id {} size {}" with 5 and 10 they are "id " and
        // " size ", giving "id 5 size 10".
        StringTokenizer tokenizer = new StringTokenizer(message,"{}");
        StringBuilder sb = new StringBuilder();
        // When the message starts with a placeholder, each argument goes before its token instead
        // of after it, so "{} done" with 3 gives "3 done".
        if(message.indexOf("{}") == 0){
            isPrefix = true;
        }
        for(Object item:obj){
            String itemStr = objectToString(item);
            if(tokenizer.hasMoreTokens()){
                String token = tokenizer.nextToken();
                if(isPrefix){
                    sb.append(itemStr).append(token);
                }else{
                    sb.append(token).append(itemStr);
                }
            }else{
                // Arguments beyond the available tokens are joined with "|", so "id {}" with 5 and
                // 7 gives "id 5|7".
                sb.append("|").append(itemStr);
            }
        }
        while(tokenizer.hasMoreTokens()){
            sb.append(tokenizer.nextToken());
        }
        return sb.toString();
    }

    private static String objectToString(Object o){
        String str = "";
        if(o instanceof byte[]){
            str = new String((byte[]) o);
        }else if(o instanceof String){
            str = (String) o;
        }else{
            try {
                // A null argument throws here, and the swallowed exception leaves it as an empty
                // string.
                str = o.toString();
            }catch (Throwable e){
            }
        }
        return str;
    }

    public static void warn(final String tag, final String message, final Object... obj) {
        if(DownloadConfig.logger != null){
            DownloadConfig.logger.warn(PREFIX + tag, formatMessage(message,obj));
        }else{
            Log.w(PREFIX + tag, formatMessage(message,obj));
        }
    }

    public static void error(final String tag, final String message, final Object... obj) {
        if(DownloadConfig.logger != null){
            DownloadConfig.logger.error(PREFIX + tag, formatMessage(message,obj), null);
        }else{
            Log.e(PREFIX + tag, formatMessage(message,obj));
        }
    }

    public static void errorWithThrowable(final String tag, final String message, final Throwable throwable) {
        if(DownloadConfig.logger != null){
            DownloadConfig.logger.error(PREFIX + tag, message, throwable);
        }else{
            Log.e(PREFIX + tag, message, throwable);
        }
    }
}
