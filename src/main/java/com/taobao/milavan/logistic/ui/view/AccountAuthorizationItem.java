/*
 * Decides whether to show an authorization ad row in the logistics detail list, and shows it.
 * setData first collapses the row. If a package is loaded, it asks the ad engine for a fixed ad
 * pit. Both the returned list and any later update go through a bind query and then
 * filterAndShowAds, which splits ads by material type and prefers the GuoGuo authorization ads
 * over the Kuaishou ones. renderAuthorizationView picks one ad, reports its display, sizes and
 * lays out the row, and wires clicks to a URL or to a Taobao or Kuaishou binding flow that
 * refreshes the shared LogisticDetailContainer.
 */
package com.taobao.milavan.logistic.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.R;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.CNBindQueryCallback;
import com.milavan.wireless.authorization.callback.ThirdAuthorizeCallback;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.RefreshDataEvent;
import com.milavan.wireless.homepage.presentation.view.AccountAuthorizationView;
import com.milavan.wireless.homepage.presentation.view.model.AccountAuthorizationDTO;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.cainiao.logistic.constant.LogisticConstants;
import com.taobao.cainiao.logistic.hybrid.jsModule.OnAuthorizeSceneClickListener;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.milavan.service.impl.business.GuoGuoAuthorizeManager;
import com.milavan.wireless.utils.DensityUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SpmTracker;
import unnamed.ApplicationServiceManager;
import unnamed.LogisticDetailContainer;
import unnamed.RouterProxy;

/**
 * 物流授权广告位
 */
public class AccountAuthorizationItem extends ListItemBase{

    /**
     * Looked up inside mView each time an ad is rendered, then filled from the chosen ad's parsed
     * material.
     */
    private AccountAuthorizationView accountView;

    public AccountAuthorizationItem(Context context) {
        super(context);
        // Stores the context in the inherited mContext, which is used for inflation and dp-to-px
        // conversions.
        mContext=context;
    }

    @Override
    public View createView() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_account_authorization_item_layout,null);
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Nothing can be shown or collapsed before the row view exists.
        if(mView==null){
            return;
        }
        // The row starts hidden with zero height, so it takes no space unless
        // renderAuthorizationView finds an ad and sets the height back to 70dp.
        mView.setVisibility(View.GONE);
        mView.getLayoutParams().height=0;
        // Without a package there is no authorize service to check against, so no ads are
        // requested.
        if(LogisticDetailState.getInstance().getPackageDO()==null){
            return;
        }
        loadAuthorizationAds();
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getMarginTop() {
        return 0;
    }

    @Override
    public int getMarginLeft() {
        return DensityUtil.dip2px(mContext,6);
    }

    @Override
    public int getMarginRight() {
        return DensityUtil.dip2px(mContext,6);
    }

    public void loadAuthorizationAds(){
        // The service lookup only acts as a gate here: loading stops if it is unavailable, and the
        // object is not used again.
        AdvertisementService advertisementService =(AdvertisementService)ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (null == advertisementService) {
            return;
        }
        AdRequest adRequest = new AdRequest();
        adRequest.pit = LogisticConstants.AUTHORIZATION_AD_PIT;
        adRequest.appName = "GUOGUO";
        // The list returned here is filtered below, while the listener handles failures and later
        // updates for the same pit.
        final List<LdAdsInfoBean> list= AdEngine.getInstance().getAdInfoByPitIdCached(adRequest, new GetAdInfoListener<LdAdsInfoBean>() {
            @Override
            public void onFail(int pitsId, int errorCode, String errorInfo) {
                Log.d("logistic_detail_tag","1017 pit datalist:failed:::"+errorInfo);
            }

            @Override
            public void notifyAdUpdate(final List<LdAdsInfoBean> list) {
                Log.d("logistic_detail_tag","1017 pit datalist: "+ JSON.toJSONString(list));
                // Only a non-empty update triggers a new bind query, so an empty update never
                // hides an ad that is already shown.
                if(list!=null&&list.size()>0){
                    // The Kuaishou bind state decides whether type 6 ads qualify; a query error
                    // counts as not bound, so those ads can still be offered.
                    AuthorizationCenter.getInstance().queryKuaishouBind(new CNBindQueryCallback() {
                        @Override
                        public void onQuery(boolean isBind) {
                            filterAndShowAds(list, isBind);
                        }

                        @Override
                        public void onError() {
                            filterAndShowAds(list, false);
                        }
                    });
                }
            }
        });

        // The returned list may be null or empty; in that case filterAndShowAds returns at once
        // and the row stays collapsed.
        AuthorizationCenter.getInstance().queryKuaishouBind(new CNBindQueryCallback() {
            @Override
            public void onQuery(boolean isBind) {
                filterAndShowAds(list, isBind);
            }

            @Override
            public void onError() {
                filterAndShowAds(list, false);
            }
        });

    }

    /**
     * Parses each ad's material JSON and sorts it into one of two candidate lists, then renders
     * the first non-empty list. For example, with types [0, 6, 3], isBind false and the service
     * not authorized, adsList gets the 0 and 3 ads and kuaishouAdsList gets the 6 ad, but only
     * adsList is rendered.
     */
    public void filterAndShowAds(List<LdAdsInfoBean> list, boolean isBind) {
        //1.1 过滤已绑定
        if(list == null || list.size() < 1) {
            return;
        }

        List<LdAdsInfoBean> adsList = new ArrayList<>();

        List<LdAdsInfoBean> kuaishouAdsList = new ArrayList<>();
        LogisticsPackageDO logisticsPackageDO = LogisticDetailState.getInstance().getPackageDO();

        // Stays false when the package, its ext attributes or the authorize service string is
        // missing, so authorization ads stay eligible in those cases.
        boolean isGuGuoBound = false;
        if (logisticsPackageDO != null && logisticsPackageDO.extPackageAttr != null && !TextUtils.isEmpty(logisticsPackageDO.extPackageAttr.USER_AUTHORIZE_SERVICE)) {
            String authorizeService = logisticsPackageDO.extPackageAttr.USER_AUTHORIZE_SERVICE;
            isGuGuoBound = GuoGuoAuthorizeManager.getInstance().isAuthorized(authorizeService);
        }

        for(LdAdsInfoBean adInfo:list) {
            AccountAuthorizationDTO model = JSON.parseObject(adInfo.materialContentMapper,AccountAuthorizationDTO.class);
            // Ads whose material does not parse into a model are skipped.
            if (model == null) {
                continue;
            }
            if (isBind == false && model.type == 6) {
                kuaishouAdsList.add(adInfo);
            }
            if (isGuGuoBound == false && (model.type == 3 || model.type == 0)) {
                adsList.add(adInfo);
            }
        }

        // GuoGuo authorization ads take priority, and the return keeps the Kuaishou list from
        // rendering over them.
        if (adsList.size() != 0) {
            renderAuthorizationView(adsList, logisticsPackageDO,false);
            return;
        }

        if (kuaishouAdsList.size() != 0) {
            renderAuthorizationView(kuaishouAdsList, logisticsPackageDO,true);
        }
    }

    /**
     * Chooses one ad and shows it. Non-Kuaishou lists need an ad whose authType equals the
     * manager's auth type for the service. Kuaishou lists take their first entry.
     */
    private void renderAuthorizationView(List<LdAdsInfoBean> adsList,LogisticsPackageDO logisticsPackageDO,final boolean isBindKuaishouView) {
        AccountAuthorizationDTO convertModel = null;
        LdAdsInfoBean ldAdsInfoBean=null;
        // Uses an empty service string when the package or its ext attributes are missing.
        final String authorizeService = logisticsPackageDO != null && logisticsPackageDO.extPackageAttr != null
                ? logisticsPackageDO.extPackageAttr.USER_AUTHORIZE_SERVICE : "";
        if (isBindKuaishouView == false) {
            int authType = GuoGuoAuthorizeManager.getInstance().getAuthType(authorizeService);
            // An auth type of 0 stops rendering, so the row stays collapsed.
            if (authType == 0) {
                return;
            }
            // Picks the first ad whose parsed authType matches. For example, with auth type 2 and
            // ads of authType [1, 2, 2], the second ad is chosen.
            for (LdAdsInfoBean adInfo : adsList) {
                AccountAuthorizationDTO model = JSON.parseObject(adInfo.materialContentMapper, AccountAuthorizationDTO.class);
                if (model != null && model.authType == authType) {
                    convertModel = model;
                    ldAdsInfoBean=adInfo;
                    break;
                }
            }
        } else {
            if (adsList.get(0) != null) {
                convertModel = JSON.parseObject(adsList.get(0).materialContentMapper, AccountAuthorizationDTO.class);
                ldAdsInfoBean=adsList.get(0);
            }
        }
        // When no ad matched, nothing is tracked or shown.
        if (ldAdsInfoBean==null) {
            return;
        }
        SpmTracker.sendPageFieldClick("Page_CNMailDetail","authorization_view_display");
        if(isBindKuaishouView){
            SpmTracker.sendPageFieldClick("Page_CNMailDetail","authorization_view_kuaishou_display");
        }
        // Restores visibility and a 70dp height, undoing the collapse done in setData.
        mView.setVisibility(View.VISIBLE);
        mView.getLayoutParams().height= DensityUtil.dp2px(mContext,70);
        // Show events are reported only for ads that carry tracking arguments.
        if (!TextUtils.isEmpty(ldAdsInfoBean.utLdArgs)) {
            AdEngine.getInstance().reportAdsShow(ldAdsInfoBean.utLdArgs);
        }
        accountView=(AccountAuthorizationView)mView.findViewById(R.id.account_view);
        ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)accountView.getLayoutParams();
        if(params!=null){
            // When the map is shown, the spacing moves below the card; otherwise it stays above
            // it, 9dp in both cases.
            if(LogisticsPackageUtil2.canShowMap(logisticsPackageDO)){
                params.topMargin=DensityUtil.dip2px(mContext,0);
                params.bottomMargin=DensityUtil.dip2px(mContext,9);
            }else{
                params.topMargin=DensityUtil.dip2px(mContext,9);
                params.bottomMargin=DensityUtil.dip2px(mContext,0);
            }
        }
        accountView.initView(mContext);
        accountView.setItemInfo(convertModel);
        // The chosen ad and model are copied into final locals so that the click listener can use
        // them.
        final LdAdsInfoBean shownAdInfo = ldAdsInfoBean;
        final AccountAuthorizationDTO shownModel = convertModel;
        accountView.setOnClickListener(new AccountAuthorizationView.OnAuthorizationClickListener() {
            @Override
            public void onSubmitClick(View iItem) {
                SpmTracker.sendPageControlClick("Page_CNMailDetail","authorization_view_click");
                if(!TextUtils.isEmpty(shownAdInfo.utLdArgs)){
                    AdEngine.getInstance().reportAdsClick(shownAdInfo.utLdArgs);
                }
                // A click URL takes priority over the built-in binding flows. The container is
                // flagged so that it reloads when the page resumes after navigation.
                if ( !TextUtils.isEmpty(shownModel.buttonClickUrl)) {
                    RouterProxy.getInstance().navigation(mContext, shownModel.buttonClickUrl);
                    LogisticDetailContainer.getInstance().needRefreshWhenResume();
                } else {
                    if (isBindKuaishouView) {
                        bindKuaishouAccount();
                    } else {
                        bindTaobaoAccount(authorizeService);
                    }
                }
            }

            @Override
            public void onCloseClick(View view) {
                // Closing reports a close event for ads that have tracking arguments.
                if(!TextUtils.isEmpty(shownAdInfo.utLdArgs)){
                    AdEngine.getInstance().reportAdsClose(shownAdInfo.utLdArgs);
                }
                releaseResources();
            }
        });
    }

    /**
     * Starts the authorization request only while the service is still unauthorized. Success and
     * failure both refresh the container, so the row is rebuilt against the new state either way.
     */
    private void bindTaobaoAccount(String authorizeService) {
        SpmTracker.sendPageControlClick("Page_CNMailDetail","authorization_view_taobao_click");
        if (!GuoGuoAuthorizeManager.getInstance().isAuthorized(authorizeService)) {
            GuoGuoAuthorizeManager.getInstance().requestAuthority(GuoGuoAuthorizeManager.getInstance().getAuthorizeScene(authorizeService), new OnAuthorizeSceneClickListener() {
                @Override
                public void onSuccess(Map<String, Boolean> map) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail","authorization_view_taobao_bind_success");
                    LogisticDetailContainer.getInstance().onRefresh();
                }

                @Override
                public void onFail(String reason) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail","authorization_view_taobao_bind_fail");
                    LogisticDetailContainer.getInstance().onRefresh();
                }
            });
        }
    }

    private void bindKuaishouAccount() {
        SpmTracker.sendPageControlClick("Page_CNMailDetail","authorization_view_kuaishou_click");
        Activity activity = LogisticDetailContainer.getInstance().getActivity();
        // Binding starts only when the container's current activity is a LogisticDetailActivity;
        // otherwise the click does nothing beyond tracking.
        if(activity instanceof LogisticDetailActivity){
            AuthorizationCenter.getInstance().bindKuaishou(activity, new ThirdAuthorizeCallback() {
                @Override
                public void onSuccess(Map map) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail","authorization_view_kuaishou_bind_success");
                    // A successful bind refreshes the detail page, posts a RefreshDataEvent for
                    // other listeners, and runs the user-guide action when the builder returns
                    // one.
                    LogisticDetailContainer.getInstance().onRefresh();
                    EventBus.getDefault().post(new RefreshDataEvent());
                    ComponentAction action = ComponentAction.Companion.obtainBuilder("PersonalComponent").setActionName("ShowKuaishouUserGuide").build();
                    if (action != null) {
                        action.doAction();
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail","authorization_view_kuaishou_bind_fail");
                    // On failure only a non-empty error message is shown, and the page is not
                    // refreshed.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(mContext, errorMessage);
                    }
                }
            }, "logistics");
        }
    }

    private void releaseResources(){
    }
}
