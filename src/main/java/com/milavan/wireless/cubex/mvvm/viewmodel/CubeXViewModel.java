/*
 * Connects a CubeXDataManager to LiveData observers. loadProtocol and loadProtocolWithParam create
 * the manager on first use, register this view model as its completion listener, and start a load.
 * The manager reports back through onProtocolComplete, onRenderDataComplete and the two empty
 * callbacks. These pack the results into a CubeXProtocolBean or a JSONArray and hand them to
 * postValue, so they may arrive on any thread and observers get them on the main thread.
 * setRequestRenderData only works once a load call has created the manager. Each method that
 * checks $ipChange hands its call to that object when it is set and skips its own body.
 */
package com.milavan.wireless.cubex.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cubex.CubeXDataManager;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * CubeX 的视图模型
 */
public class CubeXViewModel extends ViewModel implements CubeXDataManager.OnDataCompleteListener {
	/**
	 * When non-null, checked methods call its ipc$dispatch with a method key and their arguments
	 * instead of running their own code.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * Stays null until the first loadProtocol or loadProtocolWithParam call creates it.
	 */
	private CubeXDataManager dataManager;
	private MutableLiveData<JSONArray> renderData = new MutableLiveData<>();
	private MutableLiveData<CubeXProtocolBean> protocolData = new MutableLiveData<>();

	/**
	 * Written just before the render array is posted, so observers of renderData can read it for
	 * the array they receive.
	 */
	public boolean hasMore;
	/**
	 * Config of the data being rendered, handed to the engine with each render.
	 */
	public JSONObject dataConfig;
	/**
	 * Whether the render data and the server data being handed to the engine came from the cache;
	 * fresh data leaves them false.
	 */
	public boolean renderConfig;
	public boolean serverConfig;

	public void loadProtocol(String namespace) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("42353596", new Object[]{this, namespace});
		} else {
			if (dataManager == null) {
				dataManager = new CubeXDataManager();
			}
			// The listener is registered again on every load; repeating it with the same object
			// changes nothing.
			dataManager.setOnDataCompleteListener(this);
			// Release builds always send "false"; debug builds send the stored "cubex_gray" value,
			// which is also "false" when unset.
			String grayID = "false";
			if (AppUtils.isDebugMode()) {
				String select = SharedPreUtils.getInstance().getStringStorage("cubex_gray", "false");
				grayID = select;
			}
			// A null param marks a load with no extra parameters; loadProtocolWithParam passes the
			// caller's string here instead.
			dataManager.loadData(namespace, null, grayID);
		}
	}

	public void loadProtocolWithParam(String namespace, String param) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("48f48b52", new Object[]{this, namespace, param});
		} else {
			if (dataManager == null) {
				dataManager = new CubeXDataManager();
			}
			dataManager.setOnDataCompleteListener(this);
			String grayID = "false";
			if (AppUtils.isDebugMode()) {
				String select = SharedPreUtils.getInstance().getStringStorage("cubex_gray", "false");
				grayID = select;
			}
			dataManager.loadData(namespace, param, grayID);
		}
	}

	/**
	 * 重新请求接口数据
	 */
	public void setRequestRenderData(JSONObject dataBinding) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("2d31b15c", new Object[]{this, dataBinding});
		} else {
			// If no load has run yet, the manager is null and the request is dropped without
			// error.
			if (dataManager != null) {
				dataManager.setRequestRenderData(dataBinding);
			}
		}
	}

	private void postRenderData(JSONArray renderArray) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("37356e17", new Object[]{this, renderArray});
		} else {
			// Empty arrays become null, so observers handle one "nothing to render" case; for
			// example, posting [] delivers null.
			if (renderArray == null || renderArray.isEmpty()) {
				renderData.postValue(null);
			} else {
				renderData.postValue(renderArray);
			}
		}
	}

	private void postProtocolData(CubeXProtocolBean protocolBean) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("cae5c537", new Object[]{this, protocolBean});
		} else {
			protocolData.postValue(protocolBean);
		}
	}

	/**
	 * Posts a protocol built outside the data manager, e.g. after a template change.
	 */
	public void updateProtocol(CubeXProtocolBean protocolBean) {
		// Has no $ipChange check of its own; postProtocolData does that check.
		postProtocolData(protocolBean);
	}

	public MutableLiveData<JSONArray> getRenderData() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (MutableLiveData) ipChange.ipc$dispatch("c7de90f7", new Object[]{this}) : renderData;
	}

	public MutableLiveData<CubeXProtocolBean> getProtocolData() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (MutableLiveData) ipChange.ipc$dispatch("8acafa56", new Object[]{this}) : protocolData;
	}

	@Override
	public void onCleared() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("dbc3bad4", new Object[]{this});
		} else {
			// Does no cleanup of its own; only the superclass runs.
			super.onCleared();
		}
	}

	private MutableLiveData<JSONObject> serverData = new MutableLiveData<>();
	private JSONObject reqParam;
	private String identityKey;
	private long expireTime;

	/**
	 * 页面加载场景数据(无额外参数)
	 */
	public void loadData(String sceneName, Context context) {
		// Same as loadProtocol(sceneName) with no extra parameter.
		loadProtocol(sceneName);
	}

	/**
	 * 页面加载场景数据, data 为页面传入的渲染数据
	 */
	public void requestData(String sceneName, String data, Context context) {
		// The page's data string becomes the manager's param for this load.
		loadProtocolWithParam(sceneName, data);
	}

	public void setRequestDataAndExpireTime(JSONObject reqParam, String identityKey, long expireTime) {
		this.reqParam = reqParam;
		this.identityKey = identityKey;
		this.expireTime = expireTime;
	}

	/**
	 * Returns the same LiveData object as getRenderData and getRenderDataLiveData.
	 */
	public MutableLiveData<JSONArray> getListData() {
		return renderData;
	}

	public MutableLiveData<JSONArray> getRenderDataLiveData() {
		return renderData;
	}

	public MutableLiveData<JSONObject> getServerData() {
		return serverData;
	}

	/**
	 * Returns the same LiveData object as getProtocolData and getProtocolLiveData.
	 */
	public MutableLiveData<CubeXProtocolBean> getProtocolInfo() {
		return protocolData;
	}

	public MutableLiveData<CubeXProtocolBean> getProtocolLiveData() {
		return protocolData;
	}

	@Override
	public void onProtocolComplete(String title, JSONObject navStyleMapping, boolean isNeedRefresh, String spm, String utPageName, JSONObject getMoreMapping, JSONObject orderMapping, boolean isCache) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b03b537b", new Object[]{this, title, navStyleMapping, new Boolean(isNeedRefresh), spm, utPageName, getMoreMapping, orderMapping, new Boolean(isCache)});
		} else {
			// A new bean is built for each callback, so a bean already posted is never changed
			// afterwards.
			CubeXProtocolBean protocolBean = new CubeXProtocolBean();
			protocolBean.title = title;
			protocolBean.navStyleMapping = navStyleMapping;
			protocolBean.isNeedRefresh = isNeedRefresh;
			protocolBean.spm = spm;
			protocolBean.utPageName = utPageName;
			protocolBean.getMoreMapping = getMoreMapping;
			protocolBean.orderMapping = orderMapping;
			// isCache lets observers tell a cached protocol from a fresh one, for example to
			// expect a second post.
			protocolBean.isCache = isCache;
			postProtocolData(protocolBean);
		}
	}

	@Override
	public void onRenderDataComplete(JSONArray renderArray, boolean hasMore) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a5acb20d", new Object[]{this, renderArray, new Boolean(hasMore)});
		} else {
			// hasMore is set before posting, so an observer that reacts to the post sees the
			// matching flag.
			this.hasMore = hasMore;
			postRenderData(renderArray);
		}
	}

	@Override
	public void onRenderDataEmpty() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a999d475", new Object[]{this});
		} else {
			// A missing render result posts null, which observers also receive for an empty array.
			postRenderData(null);
		}
	}

	@Override
	public void onProDataEmpty() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c4027d1c", new Object[]{this});
		} else {
			// Protocol-side emptiness also clears the render data instead of posting to
			// protocolData.
			postRenderData(null);
		}
	}

	public static Object ipc$super(CubeXViewModel model, String methodName, Object... args) throws InstantReloadException {
		// Only one method name is accepted, the one with this hash; it routes to super$onCleared.
		// Any other name throws InstantReloadException with the name and its hash.
		if (methodName.hashCode() != -607929644) {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/mvvm/viewmodel/CubeXViewModel"));
		}
		model.super$onCleared();
		return null;
	}

	/**
	 * Lets the static ipc$super reach the superclass onCleared, which static code cannot call
	 * through super.
	 */
	private void super$onCleared() {
		super.onCleared();
	}

}
