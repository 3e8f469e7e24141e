/*
 * Implements a mini-app bridge action that fetches an ad-backed bottom layer for a scene key,
 * builds a DefaultBottomLayerView from the first ad's material, and slides it in through the
 * shared LayerManager singleton before answering the script callback. Clicking the layer's action
 * button either starts an icon-list query through Add2HomePresenter or routes to the configured
 * URL. A second, private flow fetches the user's home icon list, shows a sheet dialog through the
 * CNSheetDialogManager singleton, and sends an add or replace request for the current app's icon,
 * posting HomepageRefreshEvent on success. Both flows install their generator and listeners on the
 * singletons before asking them to show anything.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.ads.MtopMilavanNbopenMiniappAdsShowResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.ads.Add2HomeBottomLayerAdsApi;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.ads.IconListRequester;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeIconModel;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.CNSheetDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.SheetDialogListenerAdapter;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.HandleSheetDialogCallback;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.ISheetContentGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendAddResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendListResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BaseLayerView;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BottomLayerPitEntity;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BaseLayerGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.DefaultBottomLayerView;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.LayerManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.Add2HomePresenter;
import unnamed.Add2HomeResponseBuilder;
import unnamed.Add2HomeConfig;
import unnamed.AddToHomeRequester;
import unnamed.ReplaceToHomeRequester;
import unnamed.StatisticsTracker;

/**
 * 添加到桌面扩展
 */
public class Add2HomeExtension implements BridgeExtension {


    /**
     * Log tag taken from the runtime class's simple name; it is used for both MilavanLog and
     * android Log output.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * actionUrl keyword that, instead of being routed as a URL, makes the layer's action button
     * start the add-to-home icon query.
     */
    private static final String ACTION_ADD_2_HOME = "add2Home";
    /**
     * Source identifier sent with the icon list, add and replace requests.
     */
    private static final String ADD2HOME_SOURCE = "milavan_miniapp";


    /**
     * 获取浮层配置
     *
     */
    @ActionFilter
    @Remote
    public void showBottomLayer(
            @BindingApiContext ApiContext apiContext,
            @BindingNode(App.class) App node,
            @BindingParam("sceneKey") String sceneKey,
            @BindingCallback BridgeCallback callback) {

        // The layer is fetched only when node, the api context with its app context and activity,
        // and a non-empty sceneKey are all present; in that case the callback is answered later
        // from the request listener rather than here.
        if (node != null && apiContext != null && apiContext.getAppContext() != null
                && apiContext.getActivity() != null && !TextUtils.isEmpty(sceneKey)) {
            getBottomLayerDataFromScene(node, sceneKey, callback);

        } else {
            // When any input is missing, the call answers immediately with code "100" and logs the
            // same message, so no request is sent.
            callback.sendJSONResponse(Add2HomeResponseBuilder.buildResponse("100", "必要参数缺失",
                    "ERROR", "必要参数缺失"));
            MilavanLog.i(TAG, "必要参数缺失");
        }
    }

    /**
     * 返回配置，展示浮层
     */
    private void getBottomLayerDataFromScene(final App node, String sceneKey, final BridgeCallback callback) {
        // A new request is built per call, and its listener captures node and callback; each
        // outcome path below answers the callback exactly once.
        Add2HomeBottomLayerAdsApi request = new Add2HomeBottomLayerAdsApi();
        request.setListener(new CNOpenMtopListener() {
            @Override
            public void success(IMTOPDataObject object) {

                // A null response or one of any other type is answered with code "101".
                if (object == null ||
                        !(object instanceof MtopMilavanNbopenMiniappAdsShowResponseData)) {
                    JSONObject response = Add2HomeResponseBuilder.buildResponse("101", "返回数据类型错误",
                            "ERROR", "返回数据类型错误");
                    callback.sendJSONResponse(response);
                    return;
                }

                List<MtopMilavanNbopenMiniappAdsShowResponseData.Add2HomeLayerAdsModel> adList =
                        ((MtopMilavanNbopenMiniappAdsShowResponseData) object).data;
                // Code "102" is sent when the ad list is empty or its first entry has no
                // materialContentMapper. For example, a single ad with no mapper fails here, while
                // two ads whose first has a mapper pass and the second is ignored.
                if (!(adList.size() > 0 && adList.get(0) != null && adList.get(0).materialContentMapper != null)) {
                    JSONObject object1 = Add2HomeResponseBuilder.buildResponse("102", "数据内容为空",
                            "ERROR", "数据内容为空");
                    callback.sendJSONResponse(object1);
                    return;
                }

                // Only the first ad drives the layer: its material supplies the title, subtitle,
                // button text and action icon, and its utLdArgs are used for click and exposure
                // reporting.
                final BottomLayerPitEntity layerEntity = adList.get(0).materialContentMapper;
                final DefaultBottomLayerView bottomLayerView =
                        new DefaultBottomLayerView(node.getAppContext().getContext());
                bottomLayerView.setTitle(layerEntity.layerTitle);
                bottomLayerView.setSubTitle(layerEntity.layerSubTitle);
                bottomLayerView.setActionBtText(layerEntity.actionBtText);
                bottomLayerView.setActionImg(layerEntity.actionIcon);
                // 35 dp in pixels serves both as the layer height and, times three, as the
                // animation's start offset. If dp2px returns 105, the layer is 105 px high and
                // starts 315 px below its resting place.
                final int dimens = DensityUtil.dp2px(node.getAppContext().getContext(), 35);

                // Installing a generator on the shared LayerManager replaces whatever was set
                // before; it supplies this request's view, height, layer id and click handling.
                LayerManager.getInstance().setGenerator(new BaseLayerGenerator() {
                    @Override
                    public View.OnClickListener getChildViewClickListener() {
                        return new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = v.getId();
                                // The close button only dismisses the layer and tracks the close;
                                // it reports nothing to the ad engine.
                                if (id == R.id.bottom_layer_close) {
                                    LayerManager.getInstance().dismiss2(v.getContext());
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_layer_close");
                                } else if (id == R.id.bottom_layer_action_button_layout) {
                                    // The action button dismisses the layer first, then reports
                                    // the ad click if tracking args exist. It then acts on
                                    // actionUrl: an empty value does nothing more, the
                                    // ACTION_ADD_2_HOME keyword starts the icon query, and a value
                                    // URLUtils accepts is routed; any other value is ignored.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_layer_click");
                                    LayerManager.getInstance().dismiss2(v.getContext());
                                    if (!TextUtils.isEmpty(adList.get(0).utLdArgs)) {
                                        AdEngine.getInstance().reportAdsClick(adList.get(0).utLdArgs);
                                    }
                                    if (TextUtils.isEmpty(layerEntity.actionUrl)) {

                                        return;
                                    }
                                    if (layerEntity.actionUrl.equals(ACTION_ADD_2_HOME)) {

                                        // The presenter gets a null second argument and a callback
                                        // with empty bodies. Its outcome is therefore not passed
                                        // to the mini app, which was already answered with SUCCESS
                                        // when the layer was shown.
                                        new Add2HomePresenter().queryIconList(node.getAppContext().getContext(), null, node.getAppId(), new HandleSheetDialogCallback() {

                                            @Override
                                            public void success() {

                                            }

                                            @Override
                                            public void failed(int code, String errCode, String errMsg, String errDesc) {

                                            }
                                        });


                                    } else if (URLUtils.isURL(layerEntity.actionUrl)) {
                                        Router.from(v.getContext()).toUri(layerEntity.actionUrl);
                                    }
                                }
                            }
                        };
                    }

                    @Override
                    public int getHeight() {
                        // This returns the captured pixel height computed once from 35 dp, not a
                        // value measured from the view.
                        return dimens;
                    }

                    @Override
                    public BaseLayerView createCustomView(Context context) {
                        return bottomLayerView;
                    }

                    @Override
                    public int getLayerId() {
                        // This id is what the show listener below compares against to decide
                        // whether to report an ad exposure.
                        return DefaultBottomLayerView.BOTTOM_LAYER_ID;
                    }
                });

                // The show listener is set on the same singleton. Exposure is reported only when
                // tracking args exist and the shown type equals BOTTOM_LAYER_ID, while the show
                // event is tracked for every type.
                LayerManager.getInstance().setShowListener(new LayerManager.LayerShowListener() {
                    @Override
                    public void show(int type) {

                        if (!TextUtils.isEmpty(adList.get(0).utLdArgs) &&
                                DefaultBottomLayerView.BOTTOM_LAYER_ID == type) {
                            AdEngine.getInstance().reportAdsExpose(adList.get(0).utLdArgs);
                        }

                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "mini_add_2_home_layer_show");
                    }
                });

                // The animation slides the layer vertically from 3 * dimens below its final
                // position up to 0, keeping the x position unchanged.
                TranslateAnimation animation = new TranslateAnimation(0, 0,
                        3 * dimens, 0);
                // The slide lasts 300 ms, and fill-after keeps the view at its end position once
                // the animation stops.
                animation.setDuration(300);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                LayerManager.getInstance().showWithAnimation(node.getAppContext().getContext(), animation);
                // SUCCESS is sent as soon as the show is requested, without waiting for any user
                // interaction on the layer.
                callback.sendBridgeResponse(BridgeResponse.SUCCESS);
            }

            @Override
            public void failed(String errMsg) {
                // A request failure is only logged at debug level and mapped to UNKNOWN_ERROR; the
                // error message is not passed to the script.
                Log.d(TAG, "add2home failed: " + errMsg);
                callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            }
        });
        // The listener is attached before the request is sent, so the response always reaches the
        // handlers above; the third argument is null.
        request.showAds(node.getAppId(), sceneKey, null);

    }


    /**
     * Fetches the home icon list for this app id and, on a valid response, shows a sheet dialog
     * where the user confirms adding the icon or picks a slot to replace. A failed request is only
     * tracked and shows no message.
     */
    private void handleSheetDialog(final App node, final BridgeCallback callback) {
        IconListRequester listRequester = new IconListRequester();
        listRequester.setListener(new CNOpenMtopListener() {
            @Override
            public void success(IMTOPDataObject object) {
                // A null or wrongly typed list response is logged and dropped without any UI
                // change.
                if (object == null ||
                        !(object instanceof MtopMilavanGuoguoUserIconOpenRecommendListResponseData)) {
                    MilavanLog.i(TAG, "数据返回错误");
                    return;
                }

                Log.d(TAG, "queryIconList getIconListData:api response " + JSON.toJSONString(object));
                final MtopMilavanGuoguoUserIconOpenRecommendListResponseData listData = (MtopMilavanGuoguoUserIconOpenRecommendListResponseData) object;
                final Add2HomeSheetDialogContentData contentData = new Add2HomeSheetDialogContentData();
                // The configured link URL is only logged here; it is not placed into the dialog
                // content.
                String url = Add2HomeConfig.centerLinkUrl;
                Log.d(TAG, "queryIconList getIconListData: " + url);
                contentData.iconModels = listData.homeList;
                // A missing or empty homeList dismisses the bottom layer and shows a toast instead
                // of opening a dialog with no slots.
                if (contentData.iconModels == null || contentData.iconModels.size() <= 0) {
                    //显示相关提示
                    LayerManager.getInstance().dismiss2(node.getAppContext().getContext());
                    ToastUtil.show(node.getAppContext().getContext(), "系统问题暂无法添加，请刷新后重试");
                    return;
                }

                // The current app's icon is flagged as both edit and replace before it is inserted
                // and handed to the generator.
                final Add2HomeIconModel editIcon = listData.editIcon;
                editIcon.edit = true;
                editIcon.replace = true;
                boolean addLast = listData.addLast;
                // addLast selects content type 1 (append) or 2 (replace), and the same flag later
                // decides between the add and replace requests.
                contentData.sheetDialogContentType = addLast ? 1 : 2;

                // In append mode, the edit icon is inserted just before the last entry unless its
                // key is already listed, and it is pre-chosen. For example, [A, B, C] becomes [A,
                // B, E, C], and [A] becomes [E, A].
                if (addLast &&
                        editIcon != null && !hasAddedEditModel(contentData, editIcon)) {

                    if (contentData.iconModels.size() >= 1) {
                        contentData.iconModels.add(contentData.iconModels.size() - 1, editIcon);
                    } else {
                        contentData.iconModels.add(editIcon);
                    }
                    editIcon.chosen = true;
                }
                final ISheetContentGenerator<Add2HomeSheetDialogContentData> generator =
                        new Add2HomeSheetDialogContentGenerator();
                // The current app id, icon name and image URL go into the content data so the
                // generator can show which entry is being added.
                contentData.currentMiniOrH5Key = node.getAppId();
                contentData.currentIconName = editIcon.iconName;
                contentData.currentIconImgUrl = editIcon.iconImageUrl;
                generator.setContentData(contentData);
                //快链见的按钮事件
                generator.setChildViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        int id = v.getId();
                        if (id == R.id.add_2_home_button_yes) {
                            // The first model in list order with chosen set wins; if none is
                            // chosen, a toast is shown and no request is sent.
                            Add2HomeIconModel chosenModel = null;
                            for (Add2HomeIconModel model : contentData.iconModels) {
                                if (model.chosen) {
                                    chosenModel = model;
                                    break;
                                }
                            }
                            if (chosenModel == null) {
                                ToastUtil.show(v.getContext(), "未选中可替换的入口");
                                return;
                            }
                            //判断类型
                            if (listData.addLast) {
                                AddToHomeRequester addRequester = new AddToHomeRequester();
                                addRequester.setListener(new CNOpenMtopListener() {
                                    @Override
                                    public void success(IMTOPDataObject object) {
                                        // An add response of the wrong type is silently ignored,
                                        // and only the exact string "true" counts as success.
                                        if (object == null || !(object instanceof MtopMilavanGuoguoUserIconOpenRecommendAddResponseData)) {
                                            return;
                                        }

                                        MtopMilavanGuoguoUserIconOpenRecommendAddResponseData data = (MtopMilavanGuoguoUserIconOpenRecommendAddResponseData) object;
                                        if ("true".equals(data.result)) {
                                            ToastUtil.show(v.getContext(), "添加成功");
                                            //发送一个通知
                                            EventBus.getDefault().post(new HomepageRefreshEvent());
                                            CNSheetDialogManager.getInstance().dismiss(v.getContext());
                                        } else {
                                            ToastUtil.show(v.getContext(), "添加失败");
                                        }
                                    }

                                    @Override
                                    public void failed(String errMsg) {
                                        ToastUtil.show(v.getContext(), errMsg);
                                    }
                                });
                                // The add request carries only the edit icon's key; in append mode
                                // the chosen model is used just to check that a selection exists.
                                addRequester.addIconToHome(ADD2HOME_SOURCE, editIcon.iconKey);
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_dialog_add_last");
                            } else {
                                ReplaceToHomeRequester replaceRequester = new ReplaceToHomeRequester();
                                replaceRequester.setListener(new CNOpenMtopListener() {
                                    @Override
                                    public void success(IMTOPDataObject object) {
                                        if (object == null || !(object instanceof MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData)) {
                                            return;
                                        }

                                        MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData rep = (MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData) object;
                                        if ("true".equals(rep.result)) {
                                            ToastUtil.show(v.getContext(), "替换成功");
                                            //发送一个通知
                                            EventBus.getDefault().post(new HomepageRefreshEvent());
                                            CNSheetDialogManager.getInstance().dismiss(v.getContext());
                                        } else {
                                            ToastUtil.show(v.getContext(), "替换失败");
                                        }
                                    }

                                    @Override
                                    public void failed(String errMsg) {
                                        ToastUtil.show(v.getContext(), errMsg);
                                    }
                                });
                                // The replace request sends the new icon's key together with the
                                // key of the chosen slot to be overwritten.
                                replaceRequester.replaceIconOnHome(ADD2HOME_SOURCE, editIcon.iconKey, chosenModel.iconKey);
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_dialog_replace");
                            }

                        } else if (id == R.id.add_2_home_button_cancel) {
                            // Cancel closes the sheet without any request and tracks the
                            // cancellation.
                            CNSheetDialogManager.getInstance().dismiss(v.getContext());
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_dialog_cancel");
                        }

                    }
                });

                // The generator is installed on the shared dialog manager before show, so the
                // dialog renders this response's content and click handling.
                CNSheetDialogManager.getInstance().setContentGenerator(generator);

                CNSheetDialogManager.getInstance().show(
                        node.getAppContext().getContext(),
                        new SheetDialogListenerAdapter()

                );
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "mini_add_2_home_dialog_show");

            }

            @Override
            public void failed(String errMsg) {
                // A list request failure is only tracked; the user sees no message and no dialog.
                StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_dialog_error");
            }
        });
        // The request uses the source id, the API name and version from Add2HomeConfig, a null
        // fourth argument, and the current app id.
        listRequester.request(ADD2HOME_SOURCE, Add2HomeConfig.getListApi(), Add2HomeConfig.getListVersion(), null, node.getAppId());
    }


    /**
     * Returns true only when the edit icon has a non-empty key and some non-null list entry has an
     * equal key. A null container, list or icon, or an empty key, yields false; for example, key
     * "k" against entries ["a", null, "k"] yields true.
     */
    private boolean hasAddedEditModel(Add2HomeSheetDialogContentData contentData, Add2HomeIconModel editIcon) {
        if (contentData == null || contentData.iconModels == null ||
                editIcon == null || TextUtils.isEmpty(editIcon.iconKey)) {
            return false;
        }
        for (Add2HomeIconModel model : contentData.iconModels) {
            if (model != null && editIcon.iconKey.equals(model.iconKey)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Permission permit() {
        // No Permission object is supplied for this extension's actions.
        return null;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {

    }
}
