/*
 * Logging front end for the dorado module. d, i and w prefix the tag with "dorado.", fill {}
 * placeholders through format2 and cut the text into segments of at most MAX_SEGMENT_LENGTH
 * characters. Each segment goes to logAdapter when one is set, otherwise to android.util.Log. e
 * skips formatting and splitting. reportLog and reportLogSampled reach only the adapter, and
 * addDebugLog also stores entries in the shared debugLogList, newest first.
 */
package com.milavan.wireless.cdss.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;

/**
 * 日志监控工具
 */
public class LogUtils2 {

  // 运行时补丁分发入口
  public static transient volatile IpChange $ipChange;

  /**
   * Static and unsynchronized. Methods copy it to a local before the null check, so a reset to
   * null between the check and the call cannot cause a NullPointerException.
   */
  public static LogAdapter logAdapter = null;
  public static final String DORADO_MTOP = "dorado_mtop";

  public static final String GRAY = "GRAY";
  public static final String DATA_DORADO = "DATA_dorado";
  public static final String MTOP = "MTOP";
  public static final String MQTT = "MQTT";
  public static final String JSON_PARSE = "JSON_PARSE";
  public static final String EVENT = "EVENT";
  public static final String DELAY = "DELAY";
  public static final String DB = "DB";
  public static final String DB_CONFIG = "DB_CONFIG";
  public static final String DB_SYNC_DATA = "DB_SYNC_DATA";
  public static final String INIT = "INIT";
  public static final String TRACK = "TRACK";
  public static final String REQUEST = "REQUEST";
  public static final String SYNC_SEQUENCE = "SYNC_SEQUENCE";
  public static final String UPWARD = "UPWARD";
  public static final String ACK = "ACK";
  public static final String JS_ACTION = "JS_ACTION";
  public static final String ERROR_TYPE = "ERROR";

  /**
   * The synchronized wrapper makes single calls such as add thread-safe. Iterating over it still
   * needs a lock on the list itself.
   */
  public static List<HashMap<String, String>> debugLogList = Collections.synchronizedList(new ArrayList<HashMap<String, String>>());

  public static final String MODULE = "dorado";

  public static void d(String tag, String content, Object... args) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("7d89652", new Object[] { tag, content, args });
      return;
    }

    tag = MODULE + "." + tag;
    // Formatting runs before splitting, so the length limit applies to the final text with all
    // arguments filled in.
    final String realMessage = format2(content, args);
    // 处理内容过长的场景
    final String[] msgArray = splitLongMessage(realMessage);
    for (String splitMsg : msgArray) {
      LogAdapter adapter = logAdapter;
      if (adapter != null) {
        adapter.d(tag, splitMsg);
      } else {
        Log.d(tag, splitMsg);
      }
    }
  }

  public static final int MAX_SEGMENT_LENGTH = 1000;

  private static String[] splitLongMessage(String realMessage) {
    IpChange change = $ipChange;
    if (change != null) {
      return (String[]) change.ipc$dispatch("6091db43", new Object[] { realMessage });
    }

    // Needs a non-null message. A message of 1000 characters or fewer comes back as a single
    // segment.
    if (realMessage.length() <= MAX_SEGMENT_LENGTH) {
      return new String[] { realMessage };
    }

    // Ceiling division: 2500 characters gives 2 + 1 = 3 segments covering 0-1000, 1000-2000 and
    // 2000-2500, while exactly 2000 gives 2 segments and no remainder.
    int num = realMessage.length() / MAX_SEGMENT_LENGTH + (realMessage.length() % MAX_SEGMENT_LENGTH == 0 ? 0 : 1);
    String[] msgArray = new String[num];
    for (int i = 0; i < num; i++) {
      int from = i * MAX_SEGMENT_LENGTH;
      int to = (i + 1) * MAX_SEGMENT_LENGTH;
      if (to > realMessage.length()) {
        to = realMessage.length();
      }
      msgArray[i] = realMessage.substring(from, to);
    }
    return msgArray;
  }

  public static void addDebugLog(String tag, String log) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("d594b653", new Object[] { tag, log });
      return;
    }

    Date date = new Date();
    String str = "";
    try {
      // A local SimpleDateFormat is used because that class must not be shared between threads. If
      // formatting fails, str stays empty and the key is just the tag.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
      str = simpleDateFormat.format(date);
    } catch (Exception e) {
      Log.e("Dorado_Debug:", "addInLogDebugList" + e.toString());
    }
    HashMap<String, String> debugLog = new HashMap<>();
    // The key is the MM-dd HH:mm:ss.SSS timestamp followed directly by the tag, and each map holds
    // exactly one entry.
    debugLog.put(str + tag, log);
    // Inserting at index 0 keeps the newest entry first. Nothing in this method removes entries.
    debugLogList.add(0, debugLog);

    LogAdapter adapter = logAdapter;
    if (adapter != null) {
      // With an adapter the entry goes out at info level; without one it goes through Log.e.
      adapter.i("Dorado_Debug:" + str + tag, log);
    } else {
      Log.e("Dorado_Debug:" + str + tag, log);
    }
  }

  public static void i(String tag, String content, Object... args) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("25eb8f2d", new Object[] { tag, content, args });
      return;
    }

    tag = MODULE + "." + tag;
    final String realMessage = format2(content, args);
    final String[] msgArray = splitLongMessage(realMessage);
    for (String splitMsg : msgArray) {
      LogAdapter adapter = logAdapter;
      if (adapter != null) {
        adapter.i(tag, splitMsg);
      } else {
        Log.i(tag, splitMsg);
      }
    }
  }

  public static String format2(String content, Object[] args) {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("52c643", new Object[] { content, args });
    }

    // With no arguments the content is returned as is, even if it still contains {}.
    if (args == null || args.length == 0) {
      return content;
    }
    for (int i = 0, len = args.length; i < len; i++) {
      String arg = toStringSafe(args[i]);
      // Each argument fills the leftmost remaining {}, and quoteReplacement keeps $ and
      // backslashes in the argument literal. Extra arguments are appended after |, so ("a={}
      // b={}", 1, "x", 3) gives "a=1 b=x|3".
      if (content.contains("{}")) {
        content = content.replaceFirst("\\{}", Matcher.quoteReplacement(arg));
      } else {
        // 占位符{}被用完了
        content = content + "|" + arg;
      }
    }
    return content;
  }

  private static String toStringSafe(Object arg) {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("6f9a15cb", new Object[] { arg });
    }
    // Byte arrays are decoded with the platform default charset and strings pass through
    // unchanged. Anything else is JSON-serialized, and a serialization failure yields an empty
    // string rather than breaking the log call.
    if (arg instanceof byte[]) {
      return new String((byte[])arg);
    } else if (arg instanceof String) {
      return (String) arg;
    } else {
      try {
        return JSON.toJSONString(arg);
      } catch (Throwable e) {
        return "";
      }
    }
  }

  public static void w(String tag, String content, Object... args) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("7a20ae5f", new Object[] { tag, content, args });
      return;
    }

    tag = MODULE + "." + tag;
    final String realMessage = format2(content, args);
    final String[] msgArray = splitLongMessage(realMessage);
    for (String splitMsg : msgArray) {
      LogAdapter adapter = logAdapter;
      if (adapter != null) {
        adapter.w(tag, splitMsg);
      } else {
        Log.w(tag, splitMsg);
      }
    }
  }

  public static void e(String tag, String content, Throwable e) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("152aaa75", new Object[] { tag, content, e });
      return;
    }

    tag = MODULE + "." + tag;
    LogAdapter adapter = logAdapter;
    if (adapter != null) {
      adapter.e(tag, content, e);
    } else {
      Log.e(tag, content, e);
    }
  }

  public static <T> List<T> asList(T... ts){
    IpChange change = $ipChange;
    if (change != null) {
      return (List<T>) change.ipc$dispatch("55e6d5ad", new Object[] { ts });
    }

    // A null array yields the immutable empty list. Otherwise Arrays.asList returns a fixed-size
    // view backed by ts, so writes through it change the array.
    if(ts == null){
      return Collections.emptyList();
    }
    try{
      return Arrays.asList(ts);
    }catch (Exception e){
      return Collections.emptyList();
    }

  }

  public static void reportLog(String log) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a1c5e001", new Object[] { log });
      return;
    }

    LogAdapter adapter = logAdapter;
    if (adapter != null) {
      // There is no fallback to Log: without an adapter the report is dropped.
      adapter.reportLog(log);
    }
  }

  public static void reportLogSampled(String log, int chance /* 1/chance 采样率 */) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("2d44655c", new Object[] { log, Integer.valueOf(chance) });
      return;
    }

    // nextInt(chance) is 0 with probability 1/chance, so chance 1 always reports and chance 10
    // reports about one call in ten. chance must be positive, or nextInt throws
    // IllegalArgumentException.
    Random r = new Random();
    if (r.nextInt(chance) == 0) {
      LogAdapter adapter = logAdapter;
      if (adapter != null) {
        adapter.reportLog(log);
      }
    }
  }

  public static void debug(String tag, String content, Object... args) {
    // debug, info, warn and error are plain aliases that do not read $ipChange themselves; the
    // methods they call do.
    d(tag, content, args);
  }

  public static void info(String tag, String content, Object... args) {
    i(tag, content, args);
  }

  public static void warn(String tag, String content, Object... args) {
    w(tag, content, args);
  }

  public static void error(String tag, String content, Throwable e) {
    e(tag, content, e);
  }
}
