/*
 * Shows station info from a JSON payload as a bottom sheet on the hosting activity. The `show`
 * method answers with an error when the container context is missing, is not an Activity, or is
 * finishing or destroyed. Otherwise it parses the payload and hands off to the UI thread.
 * `showAlert` needs the container to be a BaseFragmentActivity, and `showAlertInner` builds the
 * text rows and wires the bottom button and the close icon to `dismiss`. `dismiss` answers the
 * same callback with a success response carrying "confirm" or "close", so JS hears the outcome
 * only when the user acts.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.util.JsResponseProtocalHelper;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.model.JsStationOnlineInfoContentData;
import com.milavan.wireless.components.bifrost.model.JsStationOnlineInfoData;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.TextBuilder2;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetTextDto;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a bottom sheet dialog with station info and reports the user's action ("confirm" or "close") to JS.
 */
public class JsHybridStationOnlineInfoModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNHybridBottomSheetDialog";
    }

    @JSAsyncHybrid
    public void show(final String param, final JsCallback callback) {

        // The checks are ordered so that the Activity casts run only after the instanceof test has
        // passed; mContainerContext comes from the base module.
        if (mContainerContext == null || !(mContainerContext instanceof Activity) ||
                ((Activity) mContainerContext).isFinishing() ||
                ((Activity) mContainerContext).isDestroyed()) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }
        // A null or empty param, or one that parses to null, returns without invoking the
        // callback, so nothing is shown and JS gets no response.
        if (!TextUtils.isEmpty(param)) {
            final JsStationOnlineInfoData data = BifrostJsonUtil.parseObject(param, JsStationOnlineInfoData.class);
            if (data != null) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(data, callback);
                    }
                });
            }
        }
    }

    private void showAlert(JsStationOnlineInfoData data, JsCallback callback) {

        // A container that is an Activity but not a BaseFragmentActivity gets no sheet and no
        // callback. The fragment activity is needed for getSupportFragmentManager when showing.
        if (mContainerContext instanceof BaseFragmentActivity) {
            final BaseFragmentActivity activity = (BaseFragmentActivity) mContainerContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertInner(data, callback, activity);
                }
            });
        }
    }

    private void showAlertInner(JsStationOnlineInfoData data, JsCallback callback, BaseFragmentActivity activity) {

        List<CNBottomSheetTextDto.TextItem> textList = new ArrayList<>();
        // contentList takes precedence: when it has entries, each non-null item becomes a
        // title/text row and contentDesc is ignored. Only when the list is null or empty does a
        // non-empty contentDesc become one row with an empty title. For example, a null list with
        // contentDesc "desc" gives the single row ("", "desc").
        if (data.contentList != null && data.contentList.size() > 0) {
            for (JsStationOnlineInfoContentData content : data.contentList) {
                if (content == null) {
                    continue;
                }
                textList.add(new CNBottomSheetTextDto.TextItem(content.contentTitle, content.contentCopyWriting));
            }
        } else if (!StringUtil.isEmpty(data.contentDesc)) {
            textList.add(new CNBottomSheetTextDto.TextItem("", data.contentDesc));
        }
        try {

            // Outside touches don't cancel the sheet, and the close icon is shown. The bottom
            // button reports "confirm" and the close icon reports "close" through the same
            // callback.
            new TextBuilder2(activity)
                    .setTitle(data.dialogTitle)
                    .setTextList(textList)
                    .setCanceledOnTouchOutside(false)
                    .showClose(true)
                    .setBottomButton(data.bottomButton, new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            dismiss(callback, "confirm");
                        }
                    })
                    .setCloseListener(new CNActionSheet.BottomSheetCloseListener() {
                        @Override
                        public void close() {
                            dismiss(callback, "close");
                        }
                    })
                    .createBottomSheet()
                    .show(activity.getSupportFragmentManager());
        } catch (Exception e) {
            // Failures while building or showing the sheet are only logged; the callback is not
            // invoked here.
            e.printStackTrace();
            MilavanLog.e("JsHybridStationOnlineInfoModule", e.getMessage());
        }

    }

    private void dismiss(JsCallback callback, String action) {
        // The payload is a one-key map, for example {"action": "close"}, which getResponseData
        // wraps as a success response.
        Map<String, Object> data = new HashMap<>();
        data.put("action", action);
        callback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, data));
    }
}
