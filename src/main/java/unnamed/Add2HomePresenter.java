/*
 * Fetches an ad entry for an icon key, shows it as an animated bottom layer, and on its action
 * button either opens a URL or starts the icon-list query that leads to the add/replace sheet
 * dialog. queryAdEntry reports through addWidgetCallback only whether the layer could be shown.
 * The user's later choices flow through sheetCallback, which is handed to IconQueryListener and
 * from there to the dialog listeners. Each showBottomLayer call sets the generator and show
 * listener again on the LayerManager singleton. IconQueryListener reaches the private
 * hasAddedEditModel through the static isModelAdded bridge.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.ads.IconListRequester;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeDataCallback;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeIconModel;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeSheetDialogContentData;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.HandleSheetDialogCallback;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BaseLayerView;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BaseLayerGenerator;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.BottomLayerPitEntity;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.DefaultBottomLayerView;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.LayerManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.URLUtils;

import java.util.HashMap;
import java.util.List;

/**
 * H5添加到轻应用模块，对外接口
 */
public class Add2HomePresenter {

    /**
     * Passed as the source to IconListRequester.request; DialogClickListener sends the same
     * literal to addIcon and replaceIcon, so changing it here alone makes the list query and the
     * add/replace calls send different sources.
     */
    private static final String ADD2HOME_SOURCE = "milavan_miniapp";

    /**
     * Matched with exact equals against actionUrl; any other value that URLUtils does not accept
     * as a URL makes the action button only dismiss the layer and report the click.
     */
    private static final String ACTION_ADD_2_HOME = "add2Home";

    /**
     * Also used as the log tag by IconQueryListener.
     */
    public static final String TAG = "Add2HomePresenter_H5";

    /**
     * 供 IconQueryListener 访问私有的 hasAddedEditModel
     */
    public static boolean isModelAdded(Add2HomePresenter presenter, Add2HomeSheetDialogContentData content,
                                       Add2HomeIconModel edit) {
        return presenter.hasAddedEditModel(content, edit);
    }

    /**
     * 外层调用
     *
     * @param context
     * @param pitId
     * @param editIconKey
     * @param addWidgetCallback api调用的回调
     * @param sheetCallback     sheetDialog的回调，只有点击了才有
     */
    public void queryAdEntry(final Context context, int pitId, final String editIconKey, final Add2HomeDataCallback addWidgetCallback, final HandleSheetDialogCallback sheetCallback) {
        // A null context or an empty key reports code 100 right away, without making any request.
        if (null != context && !TextUtils.isEmpty(editIconKey)) {

            AdRequest request = new AdRequest();
            request.pit = pitId;
            request.appName = "GUOGUO";
            HashMap map = new HashMap();
            map.put("editIconKey", editIconKey);
            // Wraps the key map under "option"; for a key "abc" the condition is
            // {"option":{"editIconKey":"abc"}}.
            request.condition = "{\"option\":" + JSON.toJSONString(map) + "}";

            AdEngine.getInstance().getAdInfoByPitId(request, new GetAdInfoListener<BottomLayerPitEntity>() {

                @Override
                public void notifyAdUpdate(List<BottomLayerPitEntity> data) {
                    // Only the first entity is used; a null list, an empty list or a null first
                    // entry reports code 101 and shows nothing.
                    if (data != null && data.size() > 0 && data.get(0) != null) {
                        BottomLayerPitEntity responseData = data.get(0);

                        showBottomLayer(context, responseData, editIconKey, addWidgetCallback, sheetCallback);
                    } else {
                        if (null != addWidgetCallback) {
                            addWidgetCallback.failed(101, "\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a", "ERROR", "\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                        }
                    }
                }

                @Override
                public void onFail(int originType, int errorCode, String errorMessage) {
                    if (null != addWidgetCallback) {
                        // The engine's code and message are passed through unchanged, and
                        // originType is dropped.
                        addWidgetCallback.failed(errorCode, errorMessage, "ERROR", errorMessage);
                    }
                }
            });
        } else {
            if (null != addWidgetCallback) {
                addWidgetCallback.failed(100, "\u7f3a\u5c11\u5fc5\u8981\u53c2\u6570", "ERROR", "\u7f3a\u5c11\u5fc5\u8981\u53c2\u6570");
            }
        }
    }

    /**
     * 如果投放接口内容不为空，显示底部浮层
     *
     * @param context
     * @param layerPitEntity
     */
    public void showBottomLayer(final Context context, final BottomLayerPitEntity layerPitEntity,
                                final String editIconKey, Add2HomeDataCallback addWidgetCallback, final HandleSheetDialogCallback sheetCallback) {

        // One view is built here, and the generator below returns this same instance, so
        // createCustomView ignores its context argument. addWidgetCallback succeeds as soon as
        // showLayer has been called. The user's later choice is reported only through
        // sheetCallback.
        final DefaultBottomLayerView defaultBottomLayerView = new DefaultBottomLayerView(context);

        defaultBottomLayerView.setTitle(layerPitEntity.layerTitle);
        defaultBottomLayerView.setSubTitle(layerPitEntity.layerSubTitle);

        defaultBottomLayerView.setActionBtText(layerPitEntity.actionBtText);
        defaultBottomLayerView.setActionImg(layerPitEntity.actionIcon);

        // Converts 35dp to pixels once; the value is both the layer height and the unit of the
        // slide-in distance below.
        final int layerHeight = DensityUtil.dp2px(context, 35.0f);

        //设置其他内部属性
        LayerManager.getInstance().setLayerGenerator(new BaseLayerGenerator() {

            @Override
            public int getHeight() {
                return layerHeight;
            }

            @Override
            public BaseLayerView createCustomView(Context layerContext) {
                return defaultBottomLayerView;
            }

            @Override
            public View.OnClickListener getChildViewClickListener() {
                return new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int viewId = v.getId();
                        if (viewId == R.id.bottom_layer_close) {
                            //点击了关闭按钮
                            LayerManager.getInstance().dismissLayer(v.getContext());
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_layer_close");

                        } else if (viewId == R.id.bottom_layer_action_button_layout) {
                            //点击了添加按钮
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "mini_add_2_home_layer_click");

                            // Dismisses before the action is checked, so the layer closes even
                            // when actionUrl is empty.
                            LayerManager.getInstance().dismissLayer(v.getContext());
                            if (!TextUtils.isEmpty(layerPitEntity.utLdArgs)) {
                                AdEngine.getInstance().reportAdsClick(layerPitEntity.utLdArgs);
                            }

                            //显示添加小程序的底部浮层
                            if (TextUtils.isEmpty(layerPitEntity.actionUrl)) {
                                return;
                            }

                            if (layerPitEntity.actionUrl.equals(ACTION_ADD_2_HOME)) {
                                // Passes the outer context and a null appId, so IconQueryListener
                                // uses editIconKey, which queryAdEntry has already checked is
                                // non-empty, as the current key.
                                queryIconList(context, editIconKey, null, sheetCallback);
                            } else if (URLUtils.isURL(layerPitEntity.actionUrl)) {
                                // The router uses the clicked view's context, while the add2Home
                                // branch uses the context given to showBottomLayer.
                                Router.from(v.getContext()).toUri(layerPitEntity.actionUrl);
                            }


                        }

                    }
                };
            }

            @Override
            public int getLayerId() {
                return DefaultBottomLayerView.BOTTOM_LAYER_ID;
            }
        });

        LayerManager.getInstance().setLayerShowListener(new LayerManager.LayerShowListener() {
            @Override
            public void show(int type) {
                // Exposure is reported only for this layer's id, but the show statistic below is
                // sent for any type the manager reports.
                if (type == DefaultBottomLayerView.BOTTOM_LAYER_ID) {
                    if (!TextUtils.isEmpty(layerPitEntity.utLdArgs)) {
                        AdEngine.getInstance().reportAdsExpose(layerPitEntity.utLdArgs);
                    }
                }

                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "mini_add_2_home_layer_show");
            }
        });

        // Starts three layer heights below the final position; at 35dp and density 2 that is 70px
        // high and a 210px start offset, slid up over 300 ms, with fillAfter keeping the end
        // position.
        int finalHeight = layerHeight * 3;
        TranslateAnimation upAnim = new TranslateAnimation(0.0f, 0.0f, finalHeight, 0.0f);
        upAnim.setDuration(300);
        upAnim.setFillEnabled(true);
        upAnim.setFillAfter(true);

        LayerManager.getInstance().showLayer(context, upAnim);

        if (null != addWidgetCallback) {
            addWidgetCallback.success();
        }
    }

    /**
     * 查询iconlist
     *
     * @param context
     * @param editIconKey
     * @param appId
     */
    public void queryIconList(final Context context, final String editIconKey, final String appId,
                              final HandleSheetDialogCallback sheetCallback) {
        // A new requester for each query; the listener carries the context, keys and sheetCallback
        // that later steps need.
        IconListRequester requester = new IconListRequester();
        requester.setListener(new IconQueryListener(this, sheetCallback, context, editIconKey, appId));
        requester.request(ADD2HOME_SOURCE, Add2HomeConfig.getPrimaryQueryArg(), Add2HomeConfig.getSecondaryQueryArg(), editIconKey, appId);
    }


    private boolean hasAddedEditModel(Add2HomeSheetDialogContentData content
            , Add2HomeIconModel edit) {
        boolean hasAdded = false;
        // Returns false if the content, its icon list, the edit model or its key is missing.
        if (null != content && null != content.iconModels && null != edit && !TextUtils.isEmpty(edit.iconKey)) {
            // Scans the whole list and skips null entries; the result is true if any model has the
            // same key, e.g. key "b" in [a, null, b] gives true.
            for (Add2HomeIconModel model : content.iconModels) {
                if (model != null && edit.iconKey.equals(model.iconKey)) {
                    hasAdded = true;
                }
            }
        }
        return hasAdded;
    }

}
