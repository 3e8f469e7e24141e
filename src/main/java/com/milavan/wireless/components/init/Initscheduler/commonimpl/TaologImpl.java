/*
 * Adapts WindVane's ILog interface onto MilavanLog, gating every call through switches read from
 * OrangeConfigCacheHelper. Each level method builds a key such as "w1" or "e2", asks isLoggable
 * whether the tag and key may pass, then writes one line that joins the key, text and optional
 * throwable with SPLIT. isLoggable checks, in order, the proxy switch, the tag black list and the
 * level black list; both lists are parsed from JSON once and then cached in fields. Before its own
 * body, each method defers to $ipChange when that field holds an instance.
 */
package com.milavan.wireless.components.init.Initscheduler.commonimpl;

import android.taobao.windvane.util.log.ILog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;

import java.util.List;

/**
 * Routes WindVane log calls into MilavanLog under the tag "CNContainer." plus the caller's tag.
 * Each message starts with a key for the method and its arity, e.g. "d2 $split$ msg $split$ error
 * text".
 */
public class TaologImpl implements ILog {
    /**
     * When non-null, each method passes this and its arguments to ipc$dispatch under a fixed key
     * and returns that result instead of running its own body; when null, the instanceof check
     * fails and the body runs.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG_PREFIX = "CNContainer.";
    /**
     * Public and overwritten by every isLoggable call, so it holds the prefixed tag of the most
     * recent call; the JSON error log in isTagBlackListed uses it.
     */
    public String TAG;
    private static final String SPLIT = " $split$ ";
    /**
     * Null until a parse succeeds; after that the cached list answers every call and later config
     * changes are not read again.
     */
    private List<String> blackList;
    private List<String> levelBlackList;

    /**
     * When the config returns this default, it parses to an empty list that is cached, so no level
     * is blocked and the config is not read again.
     */
    private static final String DEFAULT_BLACK_LIST_FOR_LEVEL = "[]";
    /**
     * Matched with List.contains against the caller's tag before the prefix is added, so the match
     * is exact and case-sensitive.
     */
    private static final String DEFAULT_BLACK_LIST = "[\"WindVane.alinetwork\",\"WindVane.AliNetwork\",\"WindVane.H5PP\","
            + "\"WindVane.WVJsPatch\",\"WindVane.UCNetworkDelegate\","
            + "\"WindVane.ZCache\",\"WindVane.WVJsBridge\","
            + "\"WindVane.WVUCWebViewClient\",\"WindVane.WVCallBackContext\"]";//新增TAG，在此处添加
    /**
     * Key "d1" marks the two-argument form; for tag "Foo" and text "hi" the output is
     * MilavanLog.i("CNContainer.Foo", "d1 $split$ hi").
     */
    @Override
    public void d(String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("7f180e7f", new Object[]{this, s, s1}); return;}

        String key = "d1";
        if (!isLoggable(s, key)){return;}
        MilavanLog.i(TAG_PREFIX + s,key+SPLIT+s1);
    }

    @Override
    public void d(String s, String s1, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("80ec3ad6", new Object[]{this, s, s1, throwable}); return;}

        String key = "d2";
        if (!isLoggable(s, key)){return;}
        // Only the throwable's message is appended, not its type or stack trace; a throwable with
        // no message puts the text "null" at the end.
        MilavanLog.i(TAG_PREFIX + s,key+SPLIT+s1+SPLIT+throwable.getMessage());
    }

    @Override
    public void e(String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("bb83980", new Object[]{this, s, s1}); return;}
        String key = "e1";
        if (!isLoggable(s, key)){return;}
        MilavanLog.i(TAG_PREFIX + s,key+SPLIT+s1);
    }

    @Override
    public void e(String s, String s1, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("152aaa75", new Object[]{this, s, s1, throwable}); return;}
        String key = "e2";
        if (!isLoggable(s, key)){return;}
        MilavanLog.i(TAG_PREFIX + s,key+SPLIT+s1+SPLIT+throwable.getMessage());
    }

    @Override
    public void i(String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("3e38e584", new Object[]{this, s, s1}); return;}
        String key = "i1";
        if (!isLoggable(s, key)){return;}
        MilavanLog.i(TAG_PREFIX + s,key+SPLIT+s1);
    }

    @Override
    public void i(String s, String s1, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("662468f1", new Object[]{this, s, s1, throwable}); return;}
        String key = "i2";
        if (!isLoggable(s, key)){return;}
        MilavanLog.i(TAG_PREFIX + s,key+SPLIT+s1+SPLIT+throwable.getMessage());
    }

    @Override
    public void v(String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("625b1491", new Object[]{this, s, s1}); return;}
        String key = "v1";
        if (!isLoggable(s, key)) {return;}
        // Only the verbose methods use MilavanLog.d. Every other level, error included, goes out
        // through MilavanLog.i.
        MilavanLog.d(TAG_PREFIX + s, key + SPLIT + s1);
    }

    @Override
    public void v(String s, String s1, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("ed501404", new Object[]{this, s, s1, throwable}); return;}

        String key = "v2";
        if (!isLoggable(s, key)){return;}
        // Unlike the other three-argument forms, this uses toString, so the throwable's class name
        // comes before its message.
        MilavanLog.d(TAG_PREFIX + s,key+SPLIT+s1+SPLIT+throwable.toString());
    }

    @Override
    public void w(String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("eefb3f92", new Object[]{this, s, s1}); return;}

        String key = "w1";
        if (!isLoggable(s, key)){return;}
        MilavanLog.i(TAG_PREFIX + s,key+SPLIT+s1);

    }

    @Override
    public void w(String s, String s1, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("818e83a3", new Object[]{this, s, s1, throwable}); return;}

        String key = "w2";
        if (!isLoggable(s, key)){return;}
        MilavanLog.i(TAG_PREFIX + s,key+SPLIT+s1+SPLIT+throwable.getMessage());

    }

    /**
     * The proxy switch is checked first, so when it is off neither black list is read or parsed;
     * the tag list is checked before the level list.
     */
    private boolean isLoggable(String s, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("70935e4f", new Object[]{this, s, key})).booleanValue();}

        TAG = TAG_PREFIX + s;
        if(!isProxyEnabled()){return false;}
        if (isTagBlackListed(s)){return false;}
        if(isLevelBlackListed(key)){return false;}

        return true;
    }

    /**
     * The requested level is ignored; the answer depends only on the proxy switch, so either every
     * level reports enabled or none does.
     */
    @Override
    public boolean isLogLevelEnabled(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("b353b3c9", new Object[]{this, new Integer(i)})).booleanValue();}

        return isProxyEnabled();
    }

    /**
     * Returns false whenever the list cannot be built, so an empty or unparseable config lets
     * every tag through.
     */
    private boolean isTagBlackListed(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("d73a1997", new Object[]{this, s})).booleanValue();}

        if (null != blackList) {
            return blackList.contains(s);
        }
        String blackListConfigJson = OrangeConfigCacheHelper.getInstance().getConfig("common", "uc_log_black_list_config", DEFAULT_BLACK_LIST);
        if (TextUtils.isEmpty(blackListConfigJson)) {
            return false;
        }
        // An empty tag returns before parsing, so the field stays null and the config is read
        // again on the next call.
        if(TextUtils.isEmpty(s)){return false;}
        try {
            blackList = JSON.parseArray(blackListConfigJson, String.class);
        } catch (Exception e) {
            blackList = null;
            MilavanLog.i(TAG,"parse json error:"+e.getMessage());
        }
        if (blackList != null && !blackList.isEmpty()) {
            return blackList.contains(s);
        }

        return false;
    }

    /**
     * Only the exact string "true" enables logging; "TRUE", "1" or any other value turns off every
     * level method and isLogLevelEnabled.
     */
    private boolean isProxyEnabled(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("c07866b2", new Object[]{this})).booleanValue();}

        String proxySwitcher = OrangeConfigCacheHelper.getInstance().getConfig("common","uc_log_proxy_switch","true");
        if(!"true".equals(proxySwitcher)){return false;}
        return true;
    }

    /**
     * Same caching as isTagBlackListed but matches the method key, so a config of ["v1","v2"]
     * silences both verbose methods.
     */
    private boolean isLevelBlackListed(String level){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("216bb2d8", new Object[]{this, level})).booleanValue();}

        if (null != levelBlackList) {
            return levelBlackList.contains(level);
        }
        String levelBlackListConfigJson = OrangeConfigCacheHelper.getInstance().getConfig(
                "common",
                "uc_log_level_black_list_config",
                DEFAULT_BLACK_LIST_FOR_LEVEL);
        if (TextUtils.isEmpty(levelBlackListConfigJson)) {
            return false;
        }
        if(TextUtils.isEmpty(level)){return false;}
        try {
            levelBlackList = JSON.parseArray(levelBlackListConfigJson, String.class);
        } catch (Exception e) {
            levelBlackList = null;
        }
        if (levelBlackList != null && !levelBlackList.isEmpty()) {
            return levelBlackList.contains(level);
        }

        return false;
    }

}
