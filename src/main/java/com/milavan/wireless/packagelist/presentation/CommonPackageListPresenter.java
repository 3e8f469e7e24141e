/*
 * Shows a package list whose data all comes through a PackageListJsManager that the constructor
 * creates with the options type "home" and the current debug flag. attachView must come before
 * loadData, showConditionDialog or a re-init event, because those read the view field, which is
 * null until then. attachView hands the view to the JS manager and starts the condition load.
 * loadData then asks for the first page or for more pages. Bus events route button clicks and list
 * re-inits. Card events from a lazily built card manager are sent into the JS manager.
 */
package com.milavan.wireless.packagelist.presentation;

import android.content.Context;

import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;
import com.milavan.wireless.packagelist.dxcard.GGCardEventImpl;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.packagelist.event.FinishReInitPackageListEvent;
import com.milavan.wireless.packagelist.event.PackageButtonClickEvent;
import com.milavan.wireless.packagelist.event.ReInitPackageListEvent;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.activity.PackageListActivity;
import com.milavan.wireless.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CommonPackageListPresenter extends BasePresenter implements IPackageListPresent {

	private Context           mContext;
	private PackageListJsManager jsManager;
	private IPackageListView  packageListView;

	private int pageIndex = 0;

	private int listHeightDp;

	/**
	 * Passed unchanged as the status list of every first-page request in loadData; the constructor
	 * keeps the caller's array reference.
	 */
	private String[] packageStatuses;

	public CommonPackageListPresenter(Context context, String[] packageStatuses) {
		this(context, packageStatuses, null);
	}

	public CommonPackageListPresenter(Context context, String[] packageStatuses, PackageConditionVo.PackageConditionVoModel conditionParams) {
		this.mContext = context;
		this.packageStatuses = packageStatuses;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "home");
		// The flag is boxed into the map when the presenter is built, so the map keeps that value
		// even if the flag changes later.
		params.put("isDebug", AppUtils.isDebugMode);
		jsManager = new PackageListJsManager(mContext, params);
	}

	public void attachView(IPackageListView packageListView) {
		this.packageListView = packageListView;
		// The view is set on the manager before the condition load starts.
		jsManager.setPackageListView(this.packageListView);
		jsManager.loadPackageCondition();
	}

	public void loadData() {
		// The view decides which call is made. With an empty list, a full request is sent with
		// code "2", an empty filter id, no condition map and this presenter's statuses. Otherwise
		// loadMorePackageInfo is called with no arguments to fetch further entries.
		if (packageListView.dataIsNull()) {
			jsManager.getPackageListSource("2", "", null, packageStatuses);
		} else {
			jsManager.loadMorePackageInfo();
		}
	}

	public void calculateQueryResultCount(Map<String, Object> conditionParams, final NaitveCallback callback) {
		jsManager.calculateQueryResultCount(conditionParams, callback);
	}

	public void submitCondition(Map<String, Object> conditionParams) {
		jsManager.submitPackageCondition(conditionParams);
	}

	@Override
	public void packageButtonClick(String packageMark, String buttonMark) {
		jsManager.packageButtonClick(packageMark, buttonMark);
	}

	@Override
	public void showConditionDialog() {
		packageListView.showConditionDialog();
	}

	public void onEvent(PackageButtonClickEvent event) {
		// Null events and clicks posted from any other context are dropped, so only a
		// PackageListActivity drives these buttons.
		if (event != null && event.context instanceof PackageListActivity) {
			packageButtonClick(event.packageMark, event.buttonMark);
		}
	}

	public void destroy() {
		jsManager.destroy();
	}

	@Override
	public void onDestroy() {
		destroy();
	}

	/**
	 * EventBus runs this on the main thread. The old JS manager is destroyed before the view
	 * rebuilds, and the finish event is posted only after reInitNewPackageList returns.
	 */
	public void onEventMainThread(ReInitPackageListEvent event) {
		jsManager.destroy();
		packageListView.reInitNewPackageList();
		EventBus.getDefault().post(new FinishReInitPackageListEvent());
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * The height the view gives its list, in dp.
	 */
	public void setListHeightDp(int listHeightDp) {
		this.listHeightDp = listHeightDp;
	}

    private CNDXCardManager dxCardManager;

    /**
     * Created on first use; card events go to the JS manager while it exists.
     */
    @Override
    public PackageListJsManager getJsManager() {
        return jsManager;
    }

    @Override
    public CNDXCardManager getDxCardManager() {
        // Built once, on first call. The listener checks jsManager each time an event arrives
        // rather than at creation.
        if (dxCardManager == null) {
            dxCardManager = new CNDXCardManager();
            dxCardManager.setCardEventListener(new GGCardEventImpl.CardEventListener() {
                @Override
                public void onJsEvent(String params) {
                    if (jsManager != null) {
                        jsManager.fireDxCardEvent(params);
                    }
                }
            });
        }
        return dxCardManager;
    }
}
