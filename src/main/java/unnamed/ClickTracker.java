/*
 * Static helpers that report button clicks and page metadata to two analytics back ends. The
 * one-string, three-string and name-plus-map ctrlClick overloads go through TBS. The other methods
 * build UTHitBuilders control hits or update pages on UTAnalytics' default tracker. Most methods
 * first read the shared static $ipChange hook and, when it is set, hand their arguments to it
 * under a fixed key instead of running their own body. No other state is shared and no call order
 * is required; the only helper reused internally is buildButtonName, which prefixes control names
 * for the UT hits.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClickTracker {
  // Hot-patch hook: when set, calls are forwarded to the patch.
  public static transient volatile IpChange $ipChange;

  public static final String DEFAULT_PARAM_KEY = "args";
  
  /**
   * Key text matches the literal that ctrlClickWithSpm and updateSpmPage write; those methods use
   * the literal, so changing this constant alone does not change what they send.
   */
  private static final String PARAM_SPM_CNT = "spm-cnt";
  
  private static final String PARAM_SPM_URL = "spm-url";
  
  public static final String PAGE_AGOO = "Page_CNmynotes";
  public static final String PAGE_TABBAR = "Page_CNTabBar";//Page_CNTabBar
  /**
   * Log tag for the warning skipPage writes when the tracker throws.
   */
  private static final String TAG = "kz";

  public static final String PAGE_SOURCE = "page_source";
  public static final String PAGE_SOURCE_AGOO = "page_source_agoo";

  public static final String TRACK_ID_KEY = "trackID";
  public static final String NB_MSG_ID_KEY = "nbMsgId";

  public static final String LOGIN_HOME_PAGE = "login_home";
  public static final String NOLOGIN_HOME_PAGE = "nologin_home";
  public static final String TAKE_PAGE = "take";
  public static final String SEND_PAGE = "send";
  public static final String STATION_PAGE = "station";
  public static final String PERSONAL_PAGE = "personal";
  public static final String XINIAO_APP = "xiniao";

  public static final String BUTTON_PUSH_RECEIVE = "Button-Pushreceive";
  public static final String BUTTON_PUSH_CLICK = "Button-Pushclick";
  public static final String TRACK_TYPE_KEY = "trackType";
  public static final String messageId = "msgId";
  public static final String messageSource = "agoo_source";

  public static void ctrlClick(String paramString) {
    // The volatile hook is read once into a local so the null check and the dispatch see the same
    // patch object even if the field changes meanwhile; the same pattern repeats in each
    // hook-aware method below.
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("afeca4ae", new Object[] { paramString });
      return;
    }

    try {
      // An empty or null button name sends nothing, and any exception from TBS is caught here so
      // it does not reach the caller.
      if (TextUtils.isEmpty(paramString))
        return;
      TBS.Page.ctrlClicked(CT.Button, paramString);
      return;
    } catch (Exception exception) {
      return;
    } 
  }
  
  public static void ctrlClick(String paramString1, String paramString2, String paramString3) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("59df9ac2", new Object[] { paramString1, paramString2, paramString3 });
      return;
    }
    try {
      if (TextUtils.isEmpty(paramString1))
        return; 
      // The second and third arguments become one "key=value" argument, e.g. ("Pay", "orderId",
      // "42") sends name "Pay" with {"orderId=42"}. A null key makes the StringBuilder constructor
      // throw, which the catch turns into a silent no-op, while a null value yields
      // "orderId=null".
      StringBuilder stringBuilder = new StringBuilder(paramString2);
      stringBuilder = stringBuilder.append("=");
      stringBuilder = stringBuilder.append(paramString3);
      TBS.Adv.ctrlClicked(CT.Button, paramString1, new String[] { stringBuilder.toString() });
      return;
    } catch (Exception e) {
      return;
    } 
  }
  
  public static void ctrlClick(String paramString, HashMap<String, String> paramHashMap) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("68112245", new Object[] { paramString, paramHashMap });
      return;
    }
    try {
      if (TextUtils.isEmpty(paramString))
        return; 
      // Each map entry becomes one "key=value" string, in HashMap iteration order rather than
      // insertion order; {"a":"1","b":"2"} gives two such strings. A null map throws inside the
      // try and sends nothing; an empty map sends an empty argument array.
      String[] arrayOfString = paramHashMap.keySet().<String>toArray(new String[paramHashMap.size()]);
      ArrayList<String> arrayList = new ArrayList<String>();
      for (String str : arrayOfString) {
        StringBuilder stringBuilder = new StringBuilder(str);
        arrayList.add(stringBuilder.append("=").append(paramHashMap.get(str)).toString());
      } 
      TBS.Adv.ctrlClicked(CT.Button, paramString, arrayList.<String>toArray(new String[arrayList.size()]));
      return;
    } catch (Exception e) {
      return;
    } 
  }

  public static void sendControlHit(String pageName, String controlName) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("9f976663", new Object[]{pageName, controlName});
      return;
    }
    try {
      // The control name gets the CT.Button prefix from buildButtonName; any exception is
      // swallowed.
      UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,buildButtonName(controlName));
      UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    } catch (Exception e) {
    } 
  }
  
  public static void ctrlClick(String paramString1, String paramString2, HashMap<String, String> paramHashMap) {
    IpChange object = $ipChange;
    if (object != null && (object instanceof IpChange)) {
      object.ipc$dispatch("c65c3fbb", new Object[] { paramString1, paramString2, paramHashMap });
    } else {
      // No try block here, so exceptions from building or sending the hit reach the caller; the
      // map becomes the hit's properties.
      UTHitBuilders.UTControlHitBuilder uTControlHitBuilder = new UTHitBuilders.UTControlHitBuilder(paramString1, buildButtonName(paramString2));
      uTControlHitBuilder.setProperties(paramHashMap);
      UTAnalytics.getInstance().getDefaultTracker().send(uTControlHitBuilder.build());
    } 
  }

  public static void ctrlClickWithProperty(String paramString1, String paramString2, String paramString3, String paramString4) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("1556a898", new Object[] { paramString1, paramString2, paramString3, paramString4 });
      return;
    }
    UTHitBuilders.UTControlHitBuilder object = new UTHitBuilders.UTControlHitBuilder(paramString1, buildButtonName(paramString2));
    // Attaches exactly one property, the third argument as key and the fourth as value.
    object.setProperty(paramString3, paramString4);
    UTAnalytics.getInstance().getDefaultTracker().send(object.build());
  }
  
  public static void ctrlClickWithSpm(String paramString1, String paramString2, String paramString3, String paramString4, HashMap<String, String> paramHashMap) {
    IpChange object = $ipChange;
    if (object != null && (object instanceof IpChange)) {
      object.ipc$dispatch("41c9f323", new Object[] { paramString1, paramString2, paramString3, paramString4, paramHashMap });
    } else {
      UTHitBuilders.UTControlHitBuilder uTControlHitBuilder;
      // A null page name selects the builder constructor that takes only the control name; the
      // control name is used as given, without the buildButtonName prefix.
      if (paramString1 == null) {
        uTControlHitBuilder = new UTHitBuilders.UTControlHitBuilder(paramString2);
      } else {
        uTControlHitBuilder = new UTHitBuilders.UTControlHitBuilder(paramString1, paramString2);
      } 
      uTControlHitBuilder.setProperties(paramHashMap);
      // The two spm keys are set after the map's entries, so they are applied last: the fourth
      // argument goes to spm-cnt and the third to spm-url.
      uTControlHitBuilder.setProperty("spm-cnt", paramString4);
      uTControlHitBuilder.setProperty("spm-url", paramString3);
      UTAnalytics.getInstance().getDefaultTracker().send(uTControlHitBuilder.build());
    } 
  }
  
  @NonNull
  public static String buildButtonName(String paramString) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange))
      return (String)ipChange.ipc$dispatch("9f3c1d85", new Object[] { paramString }); 
    // Concatenation always yields a non-null string, matching @NonNull; a null name gives the
    // prefix followed by "-null".
    return CT.Button.toString() + "-" + paramString;
  }

  /** Sets the spm-cnt of the page shown in the context; an empty value changes nothing. */
  public static void updateSpmPage(Object page, String spmCnt) {
    // Also a no-op for a null page; this method and updatePageName run their bodies directly
    // without consulting $ipChange.
    if (page == null || TextUtils.isEmpty(spmCnt)) {
      return;
    }
    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("spm-cnt", spmCnt);
    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
  }

  public static void updatePageName(Object page, String pageName) {
    if (page == null) {
      return;
    }
    // Only the page object is checked; the name is passed through as given, including null.
    UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, pageName);
  }

  public static void skipPage(FragmentActivity fragmentActivity) {
    IpChange object = $ipChange;
    if (object != null && (object instanceof IpChange)) {
      object.ipc$dispatch("77178a8e", new Object[] { fragmentActivity });
    } else {
      try {
        // Only the activity is passed to the tracker's skipPage; a failure is logged as a warning
        // under TAG rather than rethrown.
        UTAnalytics.getInstance().getDefaultTracker().skipPage(fragmentActivity);
      } catch (Exception exception) {
        String str = TAG;
        Log.w(str, exception.getMessage());
      }
    }
  }
}
