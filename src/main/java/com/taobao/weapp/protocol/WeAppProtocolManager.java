/*
 * Turns one of several inputs into the WeAppProtocol that describes a page: a ready protocol, a
 * page object, page JSON, protocol JSON or component JSON. Setters and parse* methods store an
 * input, and parse takes the first one available in that order and keeps the result in
 * mProtocolObject, which getProtocol, getMenus and getTitle read. For page JSON it also works with
 * the engine's page cache, filling missing parts from the cached page and writing the page back.
 * While mProtocolObject is set, any newly stored input is ignored by parse.
 */
package com.taobao.weapp.protocol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weapp.WeAppConfig;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.data.dataobject.WeAppMenuDO;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.WeAppJsonUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

import java.util.List;
import java.util.Map;

/**
 * protocol manager
 */
public class WeAppProtocolManager {

    protected String mPageJsonStr;

    protected String mProtocolJsonStr;

    protected WeAppProtocol mProtocolObject;

    protected WeAppPage mPageObject;

    protected String mComponentJsonStr;
    
    protected WeAppEngine mEngine;
    
    public WeAppProtocolManager(WeAppEngine engine) {
    	mEngine = engine;
    }

    public WeAppProtocol parseProtocol(String str) {
        mProtocolJsonStr = str;
        return parse();
    }

    public WeAppProtocol parseProtocol(WeAppProtocol protocol) {
        mProtocolObject = protocol;
        return parse();
    }

    public WeAppProtocol parsePage(String pageStr) {
        mPageJsonStr = pageStr;
        return parse();
    }

    public WeAppProtocol parsePage(WeAppPage pageObject) {
        mPageObject = pageObject;
        return parse();
    }
    
    public WeAppProtocol parse(){
    	WeAppProtocol protocol = null;
        // Once a protocol exists it short-circuits parse, so repeated calls return the same
        // object.
        if (mProtocolObject != null) {
            return mProtocolObject;//优先使用protocol对象
        }else if(mPageObject != null){
        	// A page object given directly is used as it is, with no cache merge and no
        	// "_we_request" entry.
        	mProtocolObject = mPageObject.pageView;
        	protocol = mPageObject.pageView;
        }else{
        	try {
        		if (!TextUtils.isEmpty(mPageJsonStr)) {
        			long begin = 0;
            		if(WeAppConfig.timeTraceOpen){
            			begin = System.currentTimeMillis();
            		}
        			mPageObject = WeAppJsonUtils.fromJson(mPageJsonStr, WeAppPage.class);
        			if(ConfigUtils.isApkDebugable()){
        				WeAppLogUtils.print("WeAppPageCache parse mtop request uset time:"+ String.valueOf(System.currentTimeMillis()-begin));
        			}
        			// Without an engine the parsed page never becomes the protocol, so parse
        			// returns null; mPageObject still holds it, so the next parse call takes the
        			// page-object branch.
        			if(mPageObject !=null && mEngine != null){
        				//缓存有效时在数据中保留page和userId
        				if(mEngine.isCacheValid()){
        					// Page and user id are copied into the page data under "_we_request"
        					// only when both are present and the page has a pageView.
        					Map<String,?> otherParams = mEngine.getOtherParams();
        					Object page = otherParams.get("page");
        					Object userId = otherParams.get("userId");
        					if(page != null && userId != null && mPageObject.pageView != null){
        						JSONObject params = new JSONObject();
        						params.put("page", page);
        						params.put("userId",userId);
        						mPageObject.pageView.data.put("_we_request", params);
        					}
        				}
        				// When the response has no pageView, the cached page's pageView is used
        				// whole; if the cache has none either, the protocol stays null.
        				if(mPageObject.pageView == null){
        					//没有pageView时整体使用缓存中的页面
        					WeAppPage pageCache = WeAppJsonUtils.fromJson(mEngine.getPageCache(), WeAppPage.class);
        					if(pageCache != null){
        						mPageObject.pageView = pageCache.pageView;
        					}
        				}else if(mPageObject.pageView.view == null){//没有view时getComponent解析不出数据，需要从缓存补全
        					if(WeAppConfig.timeTraceOpen){
        	            		begin = System.currentTimeMillis();
        	            	}
        					String cache = mEngine.getPageCache();
        					if(WeAppConfig.timeTraceOpen && ConfigUtils.isApkDebugable()){
        						WeAppLogUtils.print("WeAppPageCache get cache from native use time:"+ (System.currentTimeMillis() - begin));
        					}
        					if(WeAppConfig.timeTraceOpen){
        	            		begin = System.currentTimeMillis();
        	            	}
        					WeAppPage pageCache = WeAppJsonUtils.fromJson(cache, WeAppPage.class);
        					if(WeAppConfig.timeTraceOpen && ConfigUtils.isApkDebugable()){
        	            		WeAppLogUtils.print("WeAppPageCache parse cache:"+ (System.currentTimeMillis() - begin));
        	            	}
        					if(pageCache != null && pageCache.pageView != null && pageCache.pageView.view != null){
        						mPageObject.pageView.view = pageCache.pageView.view;
        						if(mPageObject.pageView.errorView == null)
        							mPageObject.pageView.errorView = pageCache.pageView.errorView;
        						if(mPageObject.pageView.menus == null)
        							mPageObject.pageView.menus = pageCache.pageView.menus;
        						if(mPageObject.pageView.innerRefs == null)
        							mPageObject.pageView.innerRefs = pageCache.pageView.innerRefs;
        						if(mPageObject.pageView.utParam == null)
        							mPageObject.pageView.utParam = pageCache.pageView.utParam;
        						if(WeAppConfig.timeTraceOpen){
        	            	    	begin = System.currentTimeMillis();
        	            	    }
        						mEngine.putPageToCache(mPageObject);
        						if(WeAppConfig.timeTraceOpen && ConfigUtils.isApkDebugable()){
        	            	    	WeAppLogUtils.print("WeAppPageCache put cache use time:"+ (System.currentTimeMillis() -begin));
        	            	    }
        					}
        				}else{
        					//返回了view数据，直接保存一份到缓存
        					mEngine.putPageToCache(mPageJsonStr);
        				}
        				mProtocolObject = mPageObject.pageView;
        				protocol = mPageObject.pageView;
        			}
        		} else if (!TextUtils.isEmpty(mProtocolJsonStr)) {
        			mProtocolObject = WeAppJsonUtils.fromWeAppProtocol(mProtocolJsonStr);
        			protocol = mProtocolObject;
        		} else if (!TextUtils.isEmpty(mComponentJsonStr)) {
        			WeAppComponentDO componentDO = WeAppJsonUtils.fromJson(mComponentJsonStr, WeAppComponentDO.class);
        			if(componentDO !=null){
        				// A lone component becomes the view of an otherwise empty protocol.
        				mProtocolObject = new WeAppProtocol();
        				mProtocolObject.view = componentDO;
            			protocol = mProtocolObject;
        			}
        		}
        	} catch (Exception e) {
        		// Any exception from JSON parsing or cache handling is logged and makes parse
        		// return null, even if mPageObject was already assigned.
        		WeAppLogUtils.debug(getClass().getSimpleName(), "parse protocol failed,exceptions is " + e.getLocalizedMessage());
        		return null;
        	}
        	// Debug builds log when every input was empty or produced nothing.
        	if(mProtocolObject == null){
        		if(ConfigUtils.isApkDebugable())
        			WeAppLogUtils.debug(getClass().getSimpleName(), "parse protocol failed,bacause the protocol is null or invalid");
        	}else
        		protocol = mProtocolObject;
        }
        return protocol;
    }

    public WeAppProtocol getProtocol() {
        return mProtocolObject;
    }
    
    public void setProtocol(WeAppProtocol protocol){
    	mProtocolObject = protocol;
    }

    public String getProtocolString() {
        return mProtocolJsonStr;
    }

    /**
     * Returns null until a protocol has been parsed or set.
     */
    public List<WeAppMenuDO> getMenus() {
        return mProtocolObject == null ? null : mProtocolObject.menus;
    }

    public String getTitle() {
        return mProtocolObject == null ? null : mProtocolObject.title;
    }

    /**
     * Only the two JSON strings are released; the parsed page and protocol stay available through
     * getPage and getProtocol.
     */
    public void destroy() {
        mPageJsonStr = null;
        mProtocolJsonStr = null;
    }

    public void setProtocolJsonStr(String protocolJsonStr) {
        mProtocolJsonStr = protocolJsonStr;
    }

    public void setProtocolObject(WeAppProtocol protocolObject) {
        mProtocolObject = protocolObject;
    }

    public void setPageJsonStr(String pageJsonStr) {
        mPageJsonStr = pageJsonStr;
    }
    
    public void setPageObject(WeAppPage pageObject){
    	mPageObject = pageObject;
    }
    
    public WeAppPage getPage(){
    	return mPageObject;
    }
    
    public String getPageJsonStr(){
    	return mPageJsonStr;
    }

	/**
	 * Component JSON is read only when no protocol or page object is set and both page JSON and
	 * protocol JSON are empty.
	 */
	public void setComponentJsonStr(String mComponentJsonStr) {
		this.mComponentJsonStr = mComponentJsonStr;
	}

	
}
