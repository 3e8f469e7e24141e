/*
 * Shows a package list opened either for a filter id or with a ready condition model, and all list
 * data comes through a PackageListJsManager built in the constructor. attachView picks where the
 * filter conditions come from. loadData turns the stored model into submit parameters for the
 * first page, and later calls fetch further pages. buildConditionModel edits a condition model in
 * place. Button-click and re-init events arrive through EventBus. Card events from a lazily built
 * card manager go to the JS manager. The view field is null until attachView, so that call must
 * come first.
 */
package com.milavan.wireless.packagelist.presentation;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.entity.condition.ConditionSubmitHelper;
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

public class PackageListPresenter extends BasePresenter implements IPackageListPresent {

    private Context           mContext;
    private PackageListJsManager jsManager;
    private IPackageListView  packageListView;
    
    /**
     * Sent as the filter id of every first-page request; when non-empty, attachView neither loads
     * conditions nor swaps any in.
     */
    private String  mFilterId;
    /**
     * May be null. When set, it is converted afresh on every first-page load, so any edits made to
     * the model before then are included.
     */
    private PackageConditionVo.PackageConditionVoModel conditionParams;

    public PackageListPresenter(Context context, String filterId){
       this(context, filterId, null);
    }

    public PackageListPresenter(Context context, String filterId, PackageConditionVo.PackageConditionVoModel conditionParams){
        this.mContext = context;
        this.mFilterId = filterId;
        this.conditionParams = conditionParams;
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("type", "home");
        params.put("isDebug", AppUtils.isDebugMode);
        jsManager = new PackageListJsManager(mContext,params);
    }

    public void attachView(IPackageListView packageListView){
        this.packageListView = packageListView;
        jsManager.setPackageListView(this.packageListView);
        // There are three cases. With no filter id and no model, conditions are fetched through
        // the JS manager. With no filter id but a model, the view receives the model directly.
        // With a filter id, nothing is done here.
        if(TextUtils.isEmpty(mFilterId) && this.conditionParams == null){
        jsManager.loadPackageCondition();
        }else if(TextUtils.isEmpty(mFilterId)){
        	if(this.conditionParams != null){
        		packageListView.swapConditionFilterData(conditionParams);
        	}
        }
    }

    public void loadData(){
        if(packageListView.dataIsNull()){
        	// This local shadows the field and stays null when no model was given, so the first
        	// request then carries no condition map.
        	Map<String, Object> conditionParams = null;
        	if(this.conditionParams != null){
        		ConditionSubmitHelper mConditionSubmitHelper = new ConditionSubmitHelper();
        		// The helper has to parse the model before getSubmitParams returns the matching
        		// map.
        		mConditionSubmitHelper.parseCondition(this.conditionParams);
        		conditionParams = mConditionSubmitHelper.getSubmitParams();
        	}
            // The first page is requested with code "0", the filter id and the converted
            // conditions, and with no status list.
            jsManager.getPackageListSource("0",mFilterId, conditionParams, null);
        }else{
            jsManager.loadMorePackageInfo();
        }
    }

    /**
     * The conditions the server offers, with the package status the page was opened for
     * (filterStatus, an item of the conditionType group) selected in them. An empty status, or a
     * model without that group, leaves the model as it came.
     */
    public PackageConditionVo.PackageConditionVoModel buildConditionModel(PackageConditionVo.PackageConditionVoModel model, String filterStatus, String conditionType) {
        if (model == null || model.filters == null || TextUtils.isEmpty(filterStatus)) {
            return model;
        }
        // The break means only the first group whose conditionType matches is changed. For
        // example, with groups [A "status", B "status"] and conditionType "status", only A gets
        // select(filterStatus, true). Null groups are skipped, and TextUtils.equals treats two
        // nulls as equal.
        for (PackageConditionVo group : model.filters) {
            if (group != null && TextUtils.equals(conditionType, group.conditionType)) {
                group.select(filterStatus, true);
                break;
            }
        }
        // The same instance that came in is returned, now modified, so callers holding the model
        // see the selection.
        return model;
    }

    public void calculateQueryResultCount(Map<String, Object> conditionParams, final NaitveCallback callback){
        jsManager.calculateQueryResultCount(conditionParams, callback);
    }

    public void submitCondition(Map<String, Object> conditionParams){
        jsManager.submitPackageCondition(conditionParams);
    }

    @Override
    public void packageButtonClick(String packageMark, String buttonMark){
        jsManager.packageButtonClick(packageMark, buttonMark);
    }

    @Override
    public void showConditionDialog(){
        packageListView.showConditionDialog();
    }


    public void onEvent(PackageButtonClickEvent event){
        // Null events and clicks from other contexts are ignored.
        if(event != null && event.context instanceof PackageListActivity){
            packageButtonClick(event.packageMark, event.buttonMark);
        }
    }

    public void destroy(){
        jsManager.destroy();
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    public void onEventMainThread(ReInitPackageListEvent event){
        // The manager is destroyed first, the view is then rebuilt, and the finish event is posted
        // last, on the main thread.
        jsManager.destroy();
        packageListView.reInitNewPackageList();
        EventBus.getDefault().post(new FinishReInitPackageListEvent());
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
        // Created on the first call only; each card event checks jsManager when it arrives.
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
