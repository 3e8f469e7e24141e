/*
 * Resolves component-library modules, which are JSON templates for WeAppComponentDO, from the
 * protocol's references, the local cache or a network query, and refreshes the whole library in
 * the background. asyncQueryComponent registers a listener under the module name. It answers from
 * the cache when the cache is under a day old and holds the module; otherwise it sends a
 * single-component request whose request context is that name. The onSuccess and onError callbacks
 * use the String context and the stored request type to route results to those listeners, and
 * onSuccess also writes every response into the cache. getFromLibrary fills #{key} placeholders in
 * a template and parses it into a concrete component.
 */
package com.taobao.weapp.component.library;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weapp.WeAppConfig;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.data.network.WeAppRequest;
import com.taobao.weapp.data.network.WeAppRequestListener;
import com.taobao.weapp.data.network.WeAppResponse;
import com.taobao.weapp.protocol.WeAppUpdateType;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.StringUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 单个component(组件库)组件管理实现类.该实现负责组件库内的单个组件的缓存、异步下载
 * 
 */
public class WeAppComponentLibraryManager implements WeAppRequestListener{

	protected WeAppEngine mEngine;
	
	public static final String PUBLIC_MODULE_TYPE = "publicModule";
	
	public static final String INNER_MODULE_TYPE = "innerModule";
	
	/**
	 * Holds the request type returned by the latest single-component send, starting at -1. A
	 * callback counts as a query result only when its type matches this value and its context is a
	 * String.
	 */
	protected int REQUEST_TYPE = -1;
	
	protected WeAppComponentLibraryCacheAdapter cache;
	
	/**
	 * 当前组件库的验证码
	 */
	public String getVerify(){
		return mEngine != null?cache.getVerifyFromCache(mEngine):null;
	}
	
	/**
	 * Filled from the engine's protocol on each getFromLibrary call; maps a module name to its
	 * JSON template. innerRefs works the same way for inner modules.
	 */
	public Map<String,String> publicRefs;
	
	public Map<String,String> innerRefs;
	
	public interface WeAppComponentQueryListener{
		public void querySuccess(WeAppComponentLibraryManager mgr,String component);
		public void queryFailed(WeAppComponentLibraryManager mgr,String errorMsg);
	}
	
	/**
	 * Keyed by module name. The same listener may be added twice and is then called twice, and
	 * notifying does not remove anything, so entries stay until removeComponentQueryListener runs.
	 */
	protected Map<String,List<WeAppComponentQueryListener>> listeners = new HashMap<String, List<WeAppComponentLibraryManager.WeAppComponentQueryListener>>();
	
	public void registerComponentQueryListener(String modulename,WeAppComponentQueryListener listener){
		if(TextUtils.isEmpty(modulename)||listener == null){
			return;
		}
		List<WeAppComponentQueryListener> exists = listeners.get(modulename);
		if(exists == null){
			exists = new ArrayList<WeAppComponentLibraryManager.WeAppComponentQueryListener>();
			listeners.put(modulename, exists);
		}
		exists.add(listener);
	}
	
	public void notifyComponentQueryListener(String modulename,String module,String errorMsg){
		if(TextUtils.isEmpty(modulename)||listeners == null){
			return;
		}
		List<WeAppComponentQueryListener> exists = listeners.get(modulename);
		if(exists != null){
			// Success needs a non-empty module and no error text. An empty module with a null
			// error calls queryFailed with null.
			boolean queryResult = !TextUtils.isEmpty(module)&&TextUtils.isEmpty(errorMsg);
			for(WeAppComponentQueryListener l : exists){
				if(l == null){
					continue;
				}
				if(queryResult){
					l.querySuccess(this, module);
				}else{
					l.queryFailed(this, errorMsg);
				}
			}
		}
	}
	
	public void removeComponentQueryListener(String modulename){
		if(!TextUtils.isEmpty(modulename)){
			listeners.remove(modulename);
		}
	}
	
	/**
	 * 异步方式获取组件，该方法会先读取本地库中的组件缓存，如果没有，则会异步向服务器请求。当下载到组件时，使用listener通知。
	 */
	public void asyncQueryComponent(String modulename,WeAppComponentQueryListener listener){
		if(TextUtils.isEmpty(modulename)||listener == null){
			return;
		}
		// Registering first lets the cache-hit path notify this listener too; any listeners
		// registered earlier for the same name are notified again.
		registerComponentQueryListener(modulename, listener);
		// Cached modules are used only while the stored timestamp is under a day old. Once it has
		// expired, a request is sent even if the module row still exists.
		if(cache != null&&!isComponentExpried()){
			String module  = cache.findModuleFromLibCache(mEngine, modulename);
			if(!TextUtils.isEmpty(module)){
				notifyComponentQueryListener(modulename, module,null);
				return;
			}
		}
		WeAppRequest req = generateRequest(WeAppUpdateType.UPDATE_SINGLE_COMPONENT, modulename);
		if(req != null&&mEngine != null){
			// Each send overwrites this value, so only the type of the most recent request matches
			// in the callbacks.
			REQUEST_TYPE = mEngine.sendRequest(this, req);
		}
	}
	
	public boolean isComponentExpried(){
		boolean result = true;
		if(cache != null){
			long currentTS = System.currentTimeMillis();
			// With no stored timestamp this is 0, so the difference equals the current epoch
			// milliseconds, far above 86400000 (24*60*60*1000), and the result is expired.
			long cachedTS = cache.getTimestampFromCache(mEngine);
			// 缓存有效期为一天
			result = (currentTS - cachedTS) > 86400000L;
		}
		return result;
	}
	
	/**
	 * When engine is null, mEngine and cache stay null, so isComponentExpried reports expired and
	 * the cache lookups are skipped.
	 */
	public WeAppComponentLibraryManager(WeAppEngine engine){
		if(engine != null){
			mEngine = engine;
			cache = new WeAppComponentLibraryCacheSqliteAdapter(mEngine);
		}
	}
	
	/**
	 * 判断类型是否为组件库模块
	 */
	public static boolean isModule(String type){
		return ModuleType.isModule(type);
	}
	
	/**
	 * Only public modules whose moduleType matches a known value get a result; for example,
	 * moduleType "double_goods" returns "doubleGoodsView".
	 */
	public String getNativeModuleType(WeAppComponentDO component){
		if(component == null||!ModuleType.isPublicModule(component.getType())){
			return null;
		}
		String result = null;
		String moduleName = component.moduleType;
		if(ModuleType.isPublicModule(component.getType())){
			result = NativeModuleType.getNativeModuleType(moduleName);
		}
		return result;
	}
	
	public WeAppComponentDO getFromLibrary(WeAppComponentDO component){
		// Components that are not modules are returned unchanged; a module component yields null
		// when no template is found anywhere.
		if(component == null||!isModule(component.getType())){
			return component;
		}
		if(mEngine.getProtocol() != null){
			publicRefs = mEngine.getProtocol().publicRefs;
			innerRefs = mEngine.getProtocol().innerRefs;
		}
		WeAppComponentDO result = null;
		String module = null;
		String moduleName = component.moduleType;
		if(ModuleType.isPublicModule(component.getType())&&publicRefs != null){
			module = publicRefs.get(moduleName);
		}else if(ModuleType.isInnerModule(component.getType())&&innerRefs != null){
			module = innerRefs.get(moduleName);
		}
		// The protocol references take precedence, and the cache, whatever its age, is read only
		// when they give nothing.
		if(TextUtils.isEmpty(module)){
			module = cache.findModuleFromLibCache(mEngine, moduleName);
		}
		if(module != null){
			Map<String,Object> mapping = component.initMapping;
			if(mapping != null){
				for(String key : mapping.keySet()){
					Object value = mapping.get(key);
					if(value != null){
						// Escapes backslashes and double quotes so the value fits inside a JSON
						// string literal; for example, a"b replaces #{title} as a\"b. Placeholders
						// that have no mapping stay in the text.
						module = module.replace("#{"+key+"}", value.toString().replace("\\", "\\\\").replace("\"", "\\\""));
					}
				}
			}
			result = JSONObject.parseObject(module,WeAppComponentDO.class);
			if(!StringUtils.isEmpty(component.viewId)){
				// The caller's viewId, when present, and its lazy-load flag override those in the
				// template; isUseComLib marks that the engine used the library.
				result.viewId = component.viewId;
			}
			result.isLazyLoadOpen = component.isLazyLoadOpen;
			mEngine.isUseComLib = true;
		}
		return result;
	}
	
	public void updateLibrary(){
		// A refresh needs the global switch, an engine with a protocol, and a protocol update type
		// that counts as a library update.
		if(WeAppConfig.isComponentLibOpen()&&mEngine != null&& mEngine.getProtocol() != null&&WeAppUpdateType.isUpdateLibrary(mEngine.getProtocol().updateType)){
			startUpdateLibTask();
		}
	}
	
	/**
	 * Constant names are matched exactly against component type strings, the same values as
	 * PUBLIC_MODULE_TYPE and INNER_MODULE_TYPE.
	 */
	enum ModuleType{
		publicModule,innerModule;
		
		public static boolean isModule(String type){
			if(!TextUtils.isEmpty(type)){
				ModuleType[] types = ModuleType.values();
				for(ModuleType t : types){
					if(t.name().equals(type)){
						return true;
					}
				}
			}
			return false;
		}
		
		public static boolean isPublicModule(String type){
			return publicModule.name().equals(type);
		}
		
		public static boolean isInnerModule(String type){
			return innerModule.name().equals(type);
		}
	}
	
	enum NativeModuleType{
		/**
		 * value is the module name used in templates; getNativeModuleType maps it back to the
		 * constant's name.
		 */
		doubleGoodsView("double_goods"),singleGoodsView("single_goods");
		
		private final String value;
		
		private NativeModuleType(String value){
			this.value = value;
		}
		
		public String getValue(){
			return this.value;
		}
		
		public static String getNativeModuleType(String module){
			String result = null;
			if(!TextUtils.isEmpty(module)){
				NativeModuleType[] types = NativeModuleType.values();
				for(NativeModuleType t : types){
					if(t.getValue().equals(module)){
						result = t.name();
						break;
					}
				}
			}
			return result;
		}
	}
	
	protected void startUpdateLibTask(){
		if(ConfigUtils.isApkDebugable()){
			WeAppLogUtils.print("start update component lib!");
		}
		(new WeAppComponentDownloader()).execute(this);
	}

	@Override
	public void onSuccess(int requestType, Object clientRequestContext,
			WeAppResponse resp) {
		// Without a cache the callback ends here, so pending listeners are not notified.
		if(cache == null){
			return;
		}
		if(resp == null||resp.getData() == null){
			if(requestType == REQUEST_TYPE&&clientRequestContext != null&&clientRequestContext instanceof String){
				notifyComponentQueryListener((String)clientRequestContext, null, "response is null");
			}
			return;
		}
		WeAppComponentLibraryUpdateResponse alur = JSONObject.parseObject(resp.getJsonData(), WeAppComponentLibraryUpdateResponse.class);
		if(requestType == REQUEST_TYPE&&clientRequestContext != null&&clientRequestContext instanceof String){
			if(alur == null||alur.modules == null||alur.modules.size() == 0||alur.modules.get(0) == null){
				notifyComponentQueryListener((String)clientRequestContext, null, "response is null");
				return;
			}
			WeAppModuleUpdateDO module = alur.modules.get(0);
			// Clearing verify makes updateVerify return early, so a single-component reply does
			// not replace the library verify code already stored.
			alur.verify = null;
			notifyComponentQueryListener((String)clientRequestContext, module.view, null);
		}
		// A single-component reply also writes a fresh timestamp, which restarts the one-day
		// expiry for the whole cache. Library-update replies reach only this line.
		cache.updateLibCache(mEngine, alur);
	}
	
	@Override
	public void onError(int requestType, Object clientRequestContext,
			WeAppResponse resp) {
		// Only failures of single-component queries reach listeners; failures of library updates
		// are dropped.
		if(requestType == REQUEST_TYPE&&clientRequestContext != null&&clientRequestContext instanceof String){
			notifyComponentQueryListener((String)clientRequestContext, null, "request failed");
		}
	}
	
	/**
	 * Sends the cached verify code as moduleLibVerify when there is one. Library updates ask for a
	 * page size of 10 and use the manager as their context; single-component requests use the
	 * module name as context so the callbacks can find the listeners.
	 */
	private WeAppRequest generateRequest(WeAppUpdateType type,String modulenames) {
		if(type == null||(WeAppUpdateType.UPDATE_SINGLE_COMPONENT == type&&TextUtils.isEmpty(modulenames))){
			return null;
		}
		WeAppRequest req = new WeAppRequest();
		Map<String, Serializable> paramMap = new HashMap<String, Serializable>();
		paramMap.put("clientVersion", WeAppConfig.CLIENT_VERSION);
		String verify = getVerify();
		if (!TextUtils.isEmpty(verify)) {
			paramMap.put("moduleLibVerify", verify);
		}
		if (WeAppUpdateType.UPDATE_LIBRARY == type) {
			req.apiName = WeAppConfig.getComponentLibUpdateAPI();
			req.apiVersion = WeAppConfig.getComponentLibUpdateAPIVersion();
			paramMap.put("pageSize", 10);
		} else{
			req.apiName = WeAppConfig.componentQueryAPI;
			req.apiVersion = WeAppConfig.componentQueryAPIVersion;
			paramMap.put("moduleNames", modulenames);
		}
		req.paramMap = paramMap;
		req.requestContext = this;
		if(WeAppUpdateType.UPDATE_SINGLE_COMPONENT == type){
			req.requestContext = modulenames;
		}
		return req;
	}

	/**
	 * Sends the library-update request off the main thread with the manager as listener. The
	 * reply's context is not a String, so onSuccess only updates the cache.
	 */
	class WeAppComponentDownloader extends AsyncTask<WeAppRequestListener, Void, Void> {
		
		@Override
		protected Void doInBackground(WeAppRequestListener... params) {
			// Does nothing when no update API is configured.
			if(WeAppConfig.getComponentLibUpdateAPI() == null||params == null||params.length == 0||mEngine == null){
				return null;
			}
			WeAppRequest request = generateRequest(WeAppUpdateType.UPDATE_LIBRARY, null);
			if (request != null) {
				mEngine.sendRequest(params[0], request);
			}
			return null;
		}
	}
	
	/**
	 * Closes the cache's database operator and drops every registered listener.
	 */
	public void destroy(){
		if(cache != null){
			cache.destroy();
			cache = null;
		}
		if(listeners != null){
			listeners.clear();
			listeners = null;
		}
	}
}
