/*
 * Bridges trace records to an optional logging class that is found by reflection at runtime. The
 * first call to writeTraceLog or getParamsMap looks up that class and its two static methods once.
 * If a lookup fails, calls that need the missing method do nothing, and getParamsMap returns null.
 * trace copies a TraceRecord with a non-blank url into a map with fixed keys and writes it under a
 * fixed module key. The isNeed helpers combine TraceConfig switches with host matching.
 */
package anetwork.channel.trace;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public final class TraceUtils {

  private static final String TAG = "ANet.TraceUtils";
  private static final String METHOD_WRITE = "write";
  private static final String METHOD_GET_PARAMS = "getEagleEyeParamsMap";
  private static Method writeMethod = null;
  private static Method getParamsMethod = null;
  /**
   * TraceConfig state is static, so this reference sees every setter call made through any handle.
   */
  private static TraceConfig traceConfig = TraceConfig.getInstance();
  /**
   * Cleared after the first lookup attempt whether or not it succeeded, so the class is searched
   * for only once.
   */
  private static boolean isFirst = true;

  private TraceUtils() {
  }

  public static boolean isValidTrace(TraceRecord traceRecord) {
    return traceRecord == null ? false : StringUtils.isNotBlank(traceRecord.url);
  }

  public static boolean isNeedTrace(TraceRecord traceRecord) {
    return traceConfig.isTraceOpen() && traceRecord != null && traceRecord.isMatchHost;
  }

  public static boolean isNeedColor(String host) {
    return traceConfig.isColorOpen() && traceConfig.isMatchColorHost(host);
  }
  
  public static void trace(TraceRecord traceRecord) {
  	// Logs the whole record, including the decoded bodies, only when debug logging is enabled.
  	if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
  		TBSdkLog.d(TAG, "[TraceRecord] ---   " + traceRecord);
  	}
    if (isValidTrace(traceRecord)) {
      Map<String, Object> traceMap = new HashMap<String, Object>();
      traceMap.put("url", traceRecord.url);
      traceMap.put("requestHeaders", traceRecord.requestHeaders);
      traceMap.put("requestBody", traceRecord.requestBody);

      // The status code is stored under the key responseCode, not statusCode.
      traceMap.put("responseCode", traceRecord.statusCode);
      traceMap.put("responseHeaders", traceRecord.responseHeaders);
      traceMap.put("responseBody", traceRecord.responseBody);

      writeTraceLog("MTOP", traceMap);
    }

  }

  public static void writeTraceLog(String moduleKey, Map<String, Object> traceMap) {
  	
		if(isFirst && writeMethod == null){
			getTraceLogMethod();
		}
		
    if (writeMethod != null) {
      try {
        // Invoked with a null receiver, so write must be a static method on the loaded class.
        writeMethod.invoke(null, moduleKey, traceMap);
      } catch (Throwable e) {
        TBSdkLog.w(TAG, "invoke write(String,Map<String,Object>) error --" + e.toString());
      }
    }
  }
  
  
  public static Map<String, String> getParamsMap(){
    
  	if(isFirst && getParamsMethod == null){
			getTraceLogMethod();
		}
    
    Map<String, String> result = null;
    
    if (getParamsMethod != null) {
      try {
         // The cast is unchecked. The result stays null when the method is missing or the call
         // throws.
         result = (Map<String, String>) getParamsMethod.invoke(null);
      } catch (Throwable e) {
        TBSdkLog.w(TAG, "invoke getEagleEyeParamsMap() error --" + e.toString());
      }
    }
    
    return result;
  }
  
  private static void getTraceLogMethod(){
  	ClassLoader classLoader = TraceUtils.class.getClassLoader();
    try {
      Class<?> traceLogClass = classLoader.loadClass("com.taobao.tao.log.trace.TraceLog");
      if (traceLogClass != null) {
        // Lookups run in order, so if write is found and the params method is not, writeMethod
        // stays set while getParamsMethod stays null.
        writeMethod = traceLogClass.getDeclaredMethod(METHOD_WRITE, String.class, Map.class);
        getParamsMethod = traceLogClass.getDeclaredMethod(METHOD_GET_PARAMS);
      }
    } catch (ClassNotFoundException e) {
      TBSdkLog.w(TAG, "[getTraceLogMethod]  can't load class [" + "com.taobao.tao.log.trace.TraceLog" + "]");
    } catch (NoSuchMethodException e) {
      TBSdkLog.w(TAG, "[getTraceLogMethod]  can't get method TraceLog " + METHOD_WRITE + "(String,Map)." + e);
    } catch (Throwable e) {
      TBSdkLog.w(TAG, "[getTraceLogMethod]  get method TraceLog " + METHOD_WRITE + "(String,Map) error ." + e);
    }
    isFirst = false;
  	
  }
}
