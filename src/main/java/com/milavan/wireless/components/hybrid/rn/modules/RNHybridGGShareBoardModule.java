/*
 * Shows a share board for React Native and reports which share channel the user picked. share
 * parses the param into GGShareBoardModel, replaces any earlier ShareHybrid, and shows its items
 * on the current activity. It then registers a listener whose clicks are sent to JS through
 * jsCallback under the event name CNHybridGGShareBoardShareResult. The direct callback only
 * acknowledges the request. The ShareHybrid of the latest share call is kept in a field so that
 * both the next call and the host's destruction can detach its listener.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;
import com.milavan.wireless.components.hybrid.HybridShareBoardModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.GGShareBoardModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.share.ShareHybrid;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridGGShareBoardModule extends RNHybridBaseModule implements HybridShareBoardModule {
    /**
     * A new instance is created by each share call that has valid input. The field is null until
     * then, which is why both places that use it check it first.
     */
    private ShareHybrid mShareHybrid;

    public RNHybridGGShareBoardModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (reactContext != null) {
            // Only onHostDestroy acts. It detaches the listener so that clicks no longer reach
            // this module once the host is gone.
            reactContext.addLifecycleEventListener(new LifecycleEventListener() {
                @Override
                public void onHostResume() {

                }

                @Override
                public void onHostPause() {

                }

                @Override
                public void onHostDestroy() {
                    if (mShareHybrid != null) {
                        mShareHybrid.removeShareResultWithNameListener();
                    }
                }
            });
        }
    }

    @Override
    public String getName() {
        return "CNHybridGGShareBoard";
    }

    @ReactMethod
    public void share(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final GGShareBoardModel modelObject = RNParamParserUtils.parseObject(param.toString(), GGShareBoardModel.class);
                    if (getCurrentActivity() != null && modelObject != null && modelObject.shareData != null) {
                        // The previous board's listener is removed first so that an older board
                        // cannot report into a later request.
                        if (mShareHybrid != null) {
                            mShareHybrid.removeShareResultWithNameListener();
                        }
                        mShareHybrid = new ShareHybrid();
                        mShareHybrid.shareHybridItems(getCurrentActivity(), modelObject.shareData, modelObject.title, modelObject.message);
                        mShareHybrid.registerShareResultWithNameListener(new ShareResultWithNameListener() {
                            @Override
                            public void click(boolean isCancel, ShareType shareType, String shareWayName) {
                                String name = shareWayName;
                                // Customer entries keep the name passed in and close the window
                                // here. Other types get their name from ShareMapTypeEnum.
                                if (shareType == ShareType.Customer) {
                                    mShareHybrid.dismissShareWindow();
                                } else {
                                    name = ShareMapTypeEnum.getNameByShareType(shareType);
                                }
                                WritableMap writableMap = new WritableNativeMap();
                                writableMap.putBoolean("is_cancel", isCancel);
                                writableMap.putString("share_way_name", name);
                                jsCallback("CNHybridGGShareBoardShareResult", modelObject, writableMap);
                            }
                        });
                    }
                    // Success is answered as soon as the board is set up, and also when the
                    // activity, the model or shareData is missing. The user's pick arrives later
                    // through the listener.
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }
}
