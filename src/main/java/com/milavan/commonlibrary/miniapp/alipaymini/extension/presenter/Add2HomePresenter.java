/*
 * Runs the add-to-home flow for a mini app. It fetches an ad pit entry and shows it as an animated
 * bottom layer. When the layer's action asks for it, it queries the home icon list and opens a
 * sheet dialog where the user either appends the current icon or swaps it for a chosen home entry.
 * loadAdPitInfo hands the first returned BottomLayerPitEntity to showBottomLayer, whose action
 * button can call queryIconList with the same edit icon key. The layer and the sheet both go
 * through the shared LayerManager and CNSheetDialogManager singletons, which are configured just
 * before each show. Outcomes reach the caller through Add2HomeDataCallback for the layer and
 * HandleSheetDialogCallback for the sheet, with failures carrying a numeric code and message.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.ads.Add2HomeQueryIconListApi;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.util.MultiFunctionUtil;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeDataCallback;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeIconModel;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.CNSheetDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.HandleSheetDialogCallback;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.ISheetContentGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.SheetDialogListenerAdapter;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.api.AddIconApi;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.api.ReplaceIconApi;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendAddResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendListResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BaseLayerGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BaseLayerView;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BottomLayerPitEntity;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.DefaultBottomLayerView;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.LayerManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Add2HomePresenter {
    /**
     * When this holds an IpChange, each method of this class passes its arguments to ipc$dispatch
     * and skips its own body; each anonymous class below has its own field that works the same
     * way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Log tag used by queryIconList for its debug output and its error log.
     */
    public static final String TAG = "Add2HomePresenter_H5";

    /**
     * Value of pitEntity.actionUrl that makes the layer's action button open the icon sheet
     * instead of routing to a URL.
     */
    private static final String ACTION_ADD_2_HOME = "add2Home";
    private static final String ADD2HOME_SOURCE = "milavan_miniapp";

    /**
     * Requests the ad entries for pitId, filtered by editIconKey, and shows the first entry as the
     * bottom layer. Its outcome reaches dataCallback asynchronously: success comes later from
     * showBottomLayer, failure comes from this method or its listener.
     */
    public void loadAdPitInfo(final Context context, int pitId, final String editIconKey, final Add2HomeDataCallback dataCallback, final HandleSheetDialogCallback sheetCallback) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("b2038260", new Object[]{this, context, Integer.valueOf(pitId), editIconKey, dataCallback, sheetCallback});
    } else {
        // Both a context and a non-empty editIconKey are required; otherwise no request is sent,
        // and code 100 with a missing-parameters message is reported if a callback exists.
        if (context != null && !TextUtils.isEmpty(editIconKey)) {
            AdRequest adRequest = new AdRequest();
            adRequest.pit = pitId;
            adRequest.appName = "GUOGUO";

            final HashMap conditionOption = new HashMap();
            conditionOption.put("editIconKey", editIconKey);
            // The key is wrapped in an option object, so editIconKey "abc" gives the condition
            // {"option":{"editIconKey":"abc"}}.
            adRequest.condition = "{\"option\":" + JSON.toJSONString(conditionOption) + "}";

            AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<BottomLayerPitEntity>() {
                public static transient volatile IpChange $ipChange;

                public void notifyAdUpdate(List<BottomLayerPitEntity> o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5f87642d", new Object[]{this, o});
                    } else if (o != null && o.size() > 0 && o.get(0) != null) {
                        BottomLayerPitEntity pitEntity = o.get(0);
                        Add2HomePresenter.this.showBottomLayer(context, pitEntity, editIconKey, dataCallback, sheetCallback);
                    } else if (dataCallback != null) {
                        dataCallback.failed(101, "返回数据为空", "ERROR", "返回数据为空");
                    }

                }

                public void onFail(int type, int errorCode, String errorInfo) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, type, errorCode, errorInfo});
                    } else {
                        if (dataCallback != null) {
                            // The engine's own errorCode and errorInfo are forwarded unchanged,
                            // and the type argument is dropped.
                            dataCallback.failed(errorCode, errorInfo, "ERROR", errorInfo);
                        }
                    }
                }
            });
        } else if (dataCallback != null) {
            dataCallback.failed(100, "缺少必要参数", "ERROR", "缺少必要参数");
        }
    }
    }

    /**
     * 展示弹层内容
     * 弹层提供 底部 弹层，以及交互逻辑
     */
    public void showBottomLayer(final Context context, final BottomLayerPitEntity pitEntity, final String editIconKey, final Add2HomeDataCallback dataCallback, final HandleSheetDialogCallback sheetCallback) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("bcdc453f", new Object[]{this, context, pitEntity, editIconKey, dataCallback, sheetCallback});
    } else {
        final DefaultBottomLayerView layerView = new DefaultBottomLayerView(context);
        layerView.setTitle(pitEntity.layerTitle);
        layerView.setSubTitle(pitEntity.layerSubTitle);
        layerView.setActionBtText(pitEntity.actionBtText);
        layerView.setActionImg(pitEntity.actionIcon);

        // The layer height is 35dp converted to pixels; it is also used as the base for the
        // slide-in distance below.
        final int contentHeight = DensityUtil.dp2px(context, 35.0F) ;
        LayerManager.getInstance().setLayerGenerator(new BaseLayerGenerator() {
            public static transient volatile IpChange $ipChange;

            // The listener tells the two clickable parts apart by view id. Taps on other ids are
            // ignored.
            public View.OnClickListener getClickListener() {
                IpChange ipChange = $ipChange;
                return ipChange instanceof IpChange ? (View.OnClickListener)ipChange.ipc$dispatch("daeea58d", new Object[]{this}): new View.OnClickListener() {
                                public static transient volatile IpChange $ipChange;

                                public void onClick(View v) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                    } else {
                                        if (v.getId() == R.id.bottom_layer_close) {
                                            // Close dismisses the layer and records the close
                                            // click; no callback is invoked.
                                            LayerManager.getInstance().dismissLayer(v.getContext());
                                            MilavanStatistics.ctrlClick("Page_CNHome", "mini_add_2_home_layer_close");

                                            // 关闭逻辑
                                        } else if (v.getId() == R.id.bottom_layer_action_button_layout) {
                                            MilavanStatistics.ctrlClick("Page_CNHome", "mini_add_2_home_layer_click");

                                            // The layer is dismissed and the ad click is reported
                                            // before actionUrl is looked at, so both happen even
                                            // when actionUrl is empty and nothing else follows.
                                            LayerManager.getInstance().dismissLayer(v.getContext());
                                            if (!TextUtils.isEmpty(pitEntity.utLdArgs)) {
                                                AdEngine.getInstance().reportAdsClick(pitEntity.utLdArgs);
                                            }
                                            if (TextUtils.isEmpty(pitEntity.actionUrl)) {
                                                return;
                                            }
                                            // An exact "add2Home" match opens the icon sheet with
                                            // editIconKey as the icon key and no miniOrH5Key. Any
                                            // other value is routed only if URLUtils accepts it as
                                            // a URL; otherwise the tap just closes the layer.
                                            if (pitEntity.actionUrl.equals(ACTION_ADD_2_HOME)) {  //查询首页入口并弹出添加面板
                                                queryIconList(context, editIconKey, null, sheetCallback);
                                            } else if (URLUtils.isURL(pitEntity.actionUrl)) //url 根据url加载
                                            {
                                                Router.from(v.getContext()).toUri(pitEntity.actionUrl);
                                            }
                                        }
                                    }

                                }
                            };
            }

            public int getLayerId() {
                IpChange ipChange = $ipChange;
                // This id is the one the show listener compares against before reporting an ad
                // exposure.
                return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("b8fbea19", new Object[]{this})).intValue(): DefaultBottomLayerView.BOTTOM_LAYER_ID;
            }

            public BaseLayerView createView(Context context) {
                IpChange ipChange = $ipChange;
                // Returns the view built above and ignores the context argument, so the layer
                // shows the content set from pitEntity.
                return ipChange instanceof IpChange ? (BaseLayerView)ipChange.ipc$dispatch("483057ff", new Object[]{this, context}): layerView;
            }

            public int getHeight() {
                IpChange ipChange = $ipChange;
                return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("b8edd298", new Object[]{this})).intValue(): contentHeight;
            }
        });
        // On show, the exposure report depends on a non-empty utLdArgs and a matching layer id.
        // The show statistic is recorded for any layer id.
        LayerManager.getInstance().setLayerShowListener(new LayerManager.LayerShowListener() {
            public static transient volatile IpChange $ipChange;

            public void show(int layerId) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8bb7fa7f", new Object[]{this, layerId});
                } else {
                    if (!TextUtils.isEmpty(pitEntity.utLdArgs) && DefaultBottomLayerView.BOTTOM_LAYER_ID == layerId) {
                        AdEngine.getInstance().reportAdsExpose(pitEntity.utLdArgs);
                    }
                    MilavanStatistics.ctrlShow("Page_CNHome", "mini_add_2_home_layer_show");
                }
            }
        });


        // The layer slides up from three layer heights below its final place over 300 ms. For
        // example, if the 35dp height comes to 105 px, it starts 315 px lower. fillAfter keeps it
        // at the end position once the animation finishes.
        Animation animation = new TranslateAnimation(0.0F, 0.0F, (float) (contentHeight * 3), 0.0F);
        animation.setDuration(300L);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        LayerManager.getInstance().showLayer(context, animation);
        if (dataCallback != null) {
            dataCallback.success();
        }
    }
    }

    /**
     * 调用查询接口，展示底部弹层内容，并根据用户动作进行回调
     */
    public void queryIconList(final Context context, final String iconKey, final String miniOrH5Key, final HandleSheetDialogCallback sheetCallback) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("9cc22134", new Object[]{this, context, iconKey, miniOrH5Key, sheetCallback});
    } else {
        Add2HomeQueryIconListApi api = new Add2HomeQueryIconListApi();
        api.setListener(new CNOpenMtopListener() {
            public static transient volatile IpChange $ipChange;

            public void success(IMTOPDataObject data) {
                IpChange ipChange = $ipChange;
                int iconNumbers;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e172621e", new Object[]{this, data});
                } else {
                    // A null reply or a reply of another type is logged and reported as code 102,
                    // and no sheet is shown.
                    if (data != null && data instanceof MtopMilavanGuoguoUserIconOpenRecommendListResponseData) {
                        Log.d(Add2HomePresenter.TAG, "queryIconList getIconListData:api response " + JSON.toJSONString(data));
                        final MtopMilavanGuoguoUserIconOpenRecommendListResponseData entity = (MtopMilavanGuoguoUserIconOpenRecommendListResponseData) data;
                        final Add2HomeSheetDialogContentData contentData = new Add2HomeSheetDialogContentData();
                        Log.d(Add2HomePresenter.TAG, "queryIconList getIconListData: " + MultiFunctionUtil.centerLinkUrl);
                        // The reply's homeList list itself is used, not a copy, so the insertion
                        // below also changes entity.homeList.
                        contentData.iconModels = entity.homeList;
                        // With no home icons nothing can be added or replaced: the bottom layer is
                        // closed, a toast is shown and code 103 is reported.
                        if (contentData.iconModels == null || contentData.iconModels.size() <= 0) {
                            LayerManager.getInstance().dismissLayer(context);

                            ToastUtil.show(context, "系统问题暂无法添加，请刷新后重试");
                            if (sheetCallback != null) {
                                sheetCallback.failed(103, "系统问题暂无法添加，请刷新后重试", "103", "系统问题暂无法添加，请刷新后重试");
                            }

                            return;
                        }

                        // Without editIcon there is nothing to add or place, so the layer is
                        // closed and code 104 is reported without a toast.
                        final Add2HomeIconModel editModel = entity.editIcon;
                        if (editModel == null) {
                            LayerManager.getInstance().dismissLayer(context);
                            if (sheetCallback != null) {
                                sheetCallback.failed(104, "必要数据为空", "104", "必要数据为空");
                            }

                            return;
                        }

                        // The edit model is flagged as both being edited and as the replacement
                        // before any decision about adding it to the list.
                        editModel.edit = true;
                        editModel.replace = true;
                        iconNumbers = contentData.iconModels.size();
                        // addLast selects content type 1 (append) and clears it to type 2
                        // (replace). This flag also picks which API the confirm button calls.
                        contentData.sheetDialogContentType = entity.addLast ? 1 : 2;
                        // In append mode the edit icon is inserted only if no entry with the same
                        // iconKey is present, so it never appears twice.
                        if (entity.addLast && editModel != null && !Add2HomePresenter.this.hasAddedEditModel(contentData, editModel)) {
                            if (iconNumbers >= 1) {
                                // It goes just before the last entry. With 4 icons it is inserted
                                // at index 3, and the former last icon moves to index 4.
                                contentData.iconModels.add(iconNumbers - 1, editModel);
                            } else {
                                contentData.iconModels.add(editModel);
                            }

                            // The inserted model is pre-selected, so in append mode the confirm
                            // button finds a chosen entry right away.
                            editModel.chosen = true;
                        }

                        final ISheetContentGenerator<Add2HomeSheetDialogContentData> contentGenerator = new Add2HomeSheetDialogContentGenerator();
                        // From the bottom layer path miniOrH5Key is null, so the key shown is
                        // editIconKey as long as it is non-empty.
                        contentData.currentMiniOrH5Key = TextUtils.isEmpty(iconKey) ? miniOrH5Key : iconKey;
                        contentData.currentIconName = editModel.iconName;
                        contentData.currentIconImgUrl = editModel.iconImageUrl;
                        contentGenerator.setContentData(contentData);
                        contentGenerator.setChildViewClickListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            public void onClick(View v) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                } else {
                                    // On confirm, the first model with chosen set becomes the
                                    // target. If none is chosen, a toast is shown and no request
                                    // is sent.
                                    if (v.getId() == R.id.add_2_home_button_yes) {
                                        Add2HomeIconModel targetModel = null;
                                        Iterator iterator = contentData.iconModels.iterator();

                                        while (iterator.hasNext()) {
                                            Add2HomeIconModel iconModel = (Add2HomeIconModel) iterator.next();
                                            if (iconModel.chosen) {
                                                targetModel = iconModel;
                                                break;
                                            }
                                        }

                                        if (targetModel == null) {
                                            ToastUtil.show(v.getContext(), "未选中可替换的入口");
                                        } else {
                                            // Append mode sends only editModel's key; targetModel
                                            // only has to exist. Replace mode sends editModel's
                                            // key as the new icon and targetModel's key as the one
                                            // it replaces.
                                            if (entity.addLast) {
                                                AddIconApi addIconApi = new AddIconApi();
                                                addIconApi.setListener(new CNOpenMtopListener() {
                                                    public static transient volatile IpChange $ipChange;

                                                    public void success(IMTOPDataObject data) {
                                                        IpChange ipChange = $ipChange;
                                                        if (ipChange instanceof IpChange) {
                                                            ipChange.ipc$dispatch("e172621e", new Object[]{this, data});
                                                        } else {
                                                            if (data != null && data instanceof MtopMilavanGuoguoUserIconOpenRecommendAddResponseData) {
                                                                MtopMilavanGuoguoUserIconOpenRecommendAddResponseData response = (MtopMilavanGuoguoUserIconOpenRecommendAddResponseData) data;
                                                                // Only the literal string "true" counts as success.
                                                                // Any other result, including null, shows a failure
                                                                // toast and reports code 105; a reply of another
                                                                // type does nothing at all.
                                                                if ("true".equals(response.result)) {
                                                                    ToastUtil.show(v.getContext(), "添加成功");
                                                                    // The homepage refresh event is posted so that other
                                                                    // listeners can reload the icons; then the caller is
                                                                    // told of success and the sheet is closed.
                                                                    EventBus.getDefault().post(new HomepageRefreshEvent());
                                                                    if (sheetCallback != null) {
                                                                        sheetCallback.success();
                                                                    }

                                                                    CNSheetDialogManager.getInstance().dismiss(v.getContext());
                                                                } else {
                                                                    ToastUtil.show(v.getContext(), "添加失败");
                                                                    if (sheetCallback != null) {
                                                                        sheetCallback.failed(105, "添加失败", "105", "添加失败");
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }

                                                    // A failed add request shows its reason as a toast
                                                    // and reports code 106 with that reason, leaving the
                                                    // sheet open.
                                                    public void failed(String failedReason) {
                                                        IpChange ipChange = $ipChange;
                                                        if (ipChange instanceof IpChange) {
                                                            ipChange.ipc$dispatch("705c530e", new Object[]{this, failedReason});
                                                        } else {
                                                            ToastUtil.show(v.getContext(), failedReason);
                                                            if (sheetCallback != null) {
                                                                sheetCallback.failed(106, failedReason, "106", failedReason);
                                                            }
                                                        }
                                                    }
                                                });
                                                addIconApi.addIcon("milavan_miniapp", editModel.iconKey);
                                                MilavanStatistics.ctrlClick("Page_CNHome", "mini_add_2_home_dialog_add_last");
                                            } else {
                                                ReplaceIconApi replaceIconApi = new ReplaceIconApi();
                                                replaceIconApi.setListener(new CNOpenMtopListener() {
                                                    public static transient volatile IpChange $ipChange;

                                                    public void success(IMTOPDataObject data) {
                                                        IpChange ipChange = $ipChange;
                                                        if (ipChange instanceof IpChange) {
                                                            ipChange.ipc$dispatch("e172621e", new Object[]{this, data});
                                                        } else {
                                                            // Same rule as the add path: only "true" counts as
                                                            // success. Here the sheet is closed before success
                                                            // is reported, and other results report code 107.
                                                            if (data != null && data instanceof MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData) {
                                                                MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData response = (MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData) data;
                                                                if ("true".equals(response.result)) {
                                                                    ToastUtil.show(v.getContext(), "替换成功");
                                                                    EventBus.getDefault().post(new HomepageRefreshEvent());
                                                                    CNSheetDialogManager.getInstance().dismiss(v.getContext());
                                                                    if (sheetCallback != null) {
                                                                        sheetCallback.success();
                                                                    }
                                                                } else {
                                                                    ToastUtil.show(v.getContext(), "替换失败");
                                                                    if (sheetCallback != null) {
                                                                        sheetCallback.failed(107, "替换失败", "107", "替换失败");
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }

                                                    // A failed replace request shows its reason and
                                                    // reports code 108, leaving the sheet open.
                                                    public void failed(String failedReason) {
                                                        IpChange ipChange = $ipChange;
                                                        if (ipChange instanceof IpChange) {
                                                            ipChange.ipc$dispatch("705c530e", new Object[]{this, failedReason});
                                                        } else {
                                                            ToastUtil.show(v.getContext(), failedReason);
                                                            if (sheetCallback != null) {
                                                                sheetCallback.failed(108, failedReason, "108", failedReason);
                                                            }
                                                        }
                                                    }
                                                });
                                                replaceIconApi.replaceIcon("milavan_miniapp", editModel.iconKey, targetModel.iconKey);
                                                MilavanStatistics.ctrlClick("Page_CNHome", "mini_add_2_home_dialog_replace");
                                            }
                                        }
                                    } else if (v.getId() == R.id.add_2_home_button_cancel) {
                                        CNSheetDialogManager.getInstance().dismiss(v.getContext());
                                        MilavanStatistics.ctrlClick("Page_CNHome", "mini_add_2_home_dialog_cancel");
                                        if (sheetCallback != null) {
                                            sheetCallback.failed(90, "用户取消", "90", "用户取消");
                                        }
                                    }
                                }

                            }
                        });
                        // The generator is installed on the shared manager before show is called,
                        // since show takes no content argument.
                        CNSheetDialogManager.getInstance().setContentGenerator(contentGenerator);
                        CNSheetDialogManager.getInstance().show(context, new SheetDialogListenerAdapter() {
                            public static transient volatile IpChange $ipChange;

                            public void onCancel(DialogInterface dialog) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
                                } else {
                                    // The adapter's own cancel handling runs first, then the
                                    // caller is told the user cancelled with code 91.
                                    super.onCancel(dialog);
                                    if (sheetCallback != null) {
                                        sheetCallback.failed(91, "用户取消操作", "91", "用户取消操作");
                                    }
                                }
                            }
                        });
                        MilavanStatistics.ctrlShow("Page_CNHome", "mini_add_2_home_dialog_show");
                    } else {
                        MilavanLog.i(Add2HomePresenter.TAG, "数据返回错误");
                        if (sheetCallback != null) {
                            sheetCallback.failed(102, "数据返回错误", "102", "数据返回错误");
                        }

                    }
                }
            }

            // A failed list query shows the request's own reason as a toast, but the callback gets
            // code 109 with a fixed data-request-failed message. The bottom layer is not dismissed
            // here.
            public void failed(String failedReason) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("705c530e", new Object[]{this, failedReason});
                } else {
                    MilavanStatistics.ctrlClick("Page_CNHome", "mini_add_2_home_dialog_error");
                    ToastUtil.show(context, failedReason);
                    if (sheetCallback != null) {
                        sheetCallback.failed(109, "数据请求失败", "109", "数据请求失败");
                    }

                }
            }
        });
        // The operation and self icon lists come from MultiFunctionUtil at call time, together
        // with both keys as given.
        api.queryIconList("milavan_miniapp", MultiFunctionUtil.getOperationIconListStr(), MultiFunctionUtil.getSelfIconListStr(), iconKey, miniOrH5Key);
    }
    }

    /**
     * Returns true when any non-null entry in the sheet's list has the same iconKey as editModel.
     * For example, keys [a, b, c] with edit key b give true. A null contentData, list or model, or
     * an empty iconKey, gives false, which lets the caller insert the model.
     */
    private boolean hasAddedEditModel(Add2HomeSheetDialogContentData contentData, Add2HomeIconModel editModel) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
        return ((Boolean)ipChange.ipc$dispatch("5eb20e48", new Object[]{this, contentData, editModel})).booleanValue();
    } else {
        if(contentData != null && contentData.iconModels != null && editModel != null && !TextUtils.isEmpty(editModel.iconKey)) {
            Iterator targetModel = contentData.iconModels.iterator();

            while(targetModel.hasNext()) {
                Add2HomeIconModel iconModel = (Add2HomeIconModel)targetModel.next();
                if(iconModel != null && editModel.iconKey.equals(iconModel.iconKey)) {
                    return true;
                }
            }
        }

        return false;
    }
    }


}
